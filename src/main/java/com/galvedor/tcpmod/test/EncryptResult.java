/*
 * Holds an output buffer with start and end offsets into it.
 */
package com.galvedor.tcpmod.test;

public class EncryptResult
{
	int bof = 0;
	/**
	 * Des3Crypt sets this to the bytes actually written, which may be fewer than result.length.
	 */
	int eof = 0;

	public int getBof()
	{
		return bof;
	}

	public void setBof(int bof)
	{
		this.bof = bof;
	}

	public int getEof()
	{
		return eof;
	}

	public void setEof(int eof)
	{
		this.eof = eof;
	}

	public byte[] getResult()
	{
		return result;
	}

	public void setResult(byte[] result)
	{
		this.result = result;
	}

	byte[] result;
}

/*
 * Writes the UTF-8 bytes of a short Chinese string to a fixed file path, then closes the stream.
 */
package com.galvedor.tcpmod.test;

import java.io.FileOutputStream;
import java.io.IOException;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class Test
{

	static byte []src = "aaaaaaaaaa".getBytes();
	public static void main(String[] args) throws DataLengthException,
			IllegalStateException, InvalidCipherTextException
			,IOException
	{
		String text = "中文";
		FileOutputStream out  = new FileOutputStream("d:/test.dat");
		// The charset is named explicitly, so the file bytes do not depend on the platform default
		// encoding.
		out.write(text.getBytes("utf-8"));
		out.close();
	}

}

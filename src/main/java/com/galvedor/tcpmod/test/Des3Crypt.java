package com.galvedor.tcpmod.test;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.generators.DESedeKeyGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Triple DES in CBC mode with block padding; each instance handles one direction, chosen at init.
 */
public class Des3Crypt
{

	public Des3Crypt( boolean encrypt , byte[] srckey) throws NoSuchAlgorithmException
	{
		init(encrypt, srckey);
	}

	public void init(boolean encrypt , byte[] srckey) throws NoSuchAlgorithmException
	{

		// The key comes from SHA1PRNG seeded with a fixed string below, not from srckey: the seed alone
		// decides it, so every instance derives the same key.
		SecureRandom sr = null;
		// Generate some key data
		sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed("www.bouncycastle.org".getBytes()); 

		// 192 bits asks the generator for a three-part DESede key.
		KeyGenerationParameters kgp = new KeyGenerationParameters(
				sr, 192);

		DESedeKeyGenerator kg = new DESedeKeyGenerator();
		kg.init(kgp);

		key = kg.generateKey();

		// Create the cipher we want to use.
		cipher = new PaddedBufferedBlockCipher(
		// 使用BC实现的DES3算法
				new CBCBlockCipher( //链模式
						new DESedeEngine() //DES
				));

		// Initialise the cipher and tell it what we want to do

		// 初始化算法参数
		cipher.init(encrypt, new KeyParameter(key));

	}

	byte[] key = null;
	PaddedBufferedBlockCipher cipher;

	public static final int BBSIZE = 128;

	/*
	 * 加密函数
	 */
	public EncryptResult crypt(byte in[]) throws DataLengthException,
			IllegalStateException, InvalidCipherTextException
	{

		// Null or empty input gives null, not an empty result.
		if (in == null || in.length == 0)
			return null;
		// With PKCS7 padding and 8-byte blocks, 10 input bytes encrypt to 16, and 16 bytes encrypt
		// to 24.
		int outBlockSize = cipher.getOutputSize(in.length);

		EncryptResult result = new EncryptResult();
		result.result = new byte[outBlockSize];

		result.eof = cipher.processBytes(
				in, 0, in.length, result.result, 0);
		// doFinal writes the last padded block and resets the cipher, so the same instance can
		// handle the next message.
		result.eof += cipher.doFinal(result.result, result.eof);
		return result;
	}

	/*
	 * 解密函数
	 */
	public EncryptResult decrypt(byte in[]) throws DataLengthException,
			IllegalStateException, InvalidCipherTextException
	{
		if (in == null || in.length == 0)
			return null;

		// We need a buffer big enough for the resultant cyphered byte[]
		// The doFinal method assumes that the buffer is big enough
		int outBlockSize = cipher.getOutputSize(in.length);

		EncryptResult result = new EncryptResult();
		result.result = new byte[outBlockSize];

		result.eof = cipher.processBytes(
				in, 0, in.length, result.result, 0);
		// eof, not result.length, is the real plaintext length once the padding is stripped.
		result.eof += cipher.doFinal(result.result, result.eof);
		return result;

	}

}

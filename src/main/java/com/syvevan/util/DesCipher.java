/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding, using the static key field
 * both as key material and as the IV. Ciphertext travels as Base64 without line breaks.
 * encryptString wraps encryptBytes and decryptString wraps decryptBytes. The two byte methods must
 * build the key and IV identically, or decryption fails with BadPaddingException or yields
 * garbage.
 */
package com.syvevan.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
	/**
	 * Must be exactly 8 bytes in the platform charset. DESKeySpec needs at least 8, and the IV
	 * built from the same bytes must be exactly 8, otherwise init throws.
	 */
	private static String key = "12345678";

	/**
	 * Any failure is printed and turned into an empty string. A real result is never empty,
	 * because padding always adds at least one byte, so "" means failure.
	 */
	public static String encryptString(String input) {
		try {
			return new String(Base64.encode(encryptBytes(input
					.getBytes("UTF-8")), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static byte[] encryptBytes(byte[] buff)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		DESKeySpec desKeySpec = new DESKeySpec(key.getBytes()); // DES加密的私钥数据
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); // 指定DES算法
		SecretKey secretKey = keyFactory.generateSecret(desKeySpec); // 生成加密私钥对象
		// 加密算法包含三部分，加密算法/加密模式/补码方式
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); // 获取加密对象
		IvParameterSpec iv = new IvParameterSpec(key.getBytes());
		/*
		 * 用密钥初始化Cipher对象
		 */
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv); // 初始化加密对象，设为加密模式
		// PKCS5 pads up to the next multiple of 8, always adding at least one byte. For example,
		// 10 input bytes give 16 and 16 give 24, and the Base64 text of 16 bytes is 24 characters.
		return cipher.doFinal(buff); // 执行加密操作
	}

	/**
	 * Unlike encryptString, failures propagate to the caller. A wrong key or corrupted or
	 * truncated text surfaces as BadPaddingException or IllegalBlockSizeException.
	 */
	public static String decryptString(String str)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return new String(decryptBytes(Base64.decode(str, Base64.NO_WRAP)),
				"UTF-8");
	}

	public static byte[] decryptBytes(byte[] buff)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());// DES解密的私钥数据
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// 指定DES算法
		SecretKey secretKey = keyFactory.generateSecret(desKeySpec);// 生成解密私钥对象
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");// 获取解密对象
		IvParameterSpec iv = new IvParameterSpec(key.getBytes());
		/*
		 * 用密钥初始化Cipher对象
		 */
		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);// 初始化解密对象，设为解密模式
		return cipher.doFinal(buff);// 执行解密操作
	}

}

/*
 * Encrypts or decrypts a whole file in memory. Both public methods pass their mode to one shared
 * routine, which reads the input fully, derives the key, runs the cipher and writes the output
 * file. Any failure, from reading the file to a tag that does not verify, comes out as a
 * CryptoException with the cause attached.
 */
package Global;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/GCM on whole files. The AES key is the SHA-256 digest of the key string; the random IV is
 * written in front of the cipher text, and a wrong key fails the tag check.
 */
public class CryptoUtils {

	private static final int IV_LENGTH = 12;

	public static void encrypt(String key, File inputFile, File outputFile) throws CryptoException {
		doCrypto(Cipher.ENCRYPT_MODE, key, inputFile, outputFile);
	}

	public static void decrypt(String key, File inputFile, File outputFile) throws CryptoException {
		doCrypto(Cipher.DECRYPT_MODE, key, inputFile, outputFile);
	}

	private static void doCrypto(int cipherMode, String key, File inputFile, File outputFile) throws CryptoException {
		try {
			byte[] input = Files.readAllBytes(inputFile.toPath());
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			byte[] output;
			if (cipherMode == Cipher.ENCRYPT_MODE) {
				byte[] iv = new byte[IV_LENGTH];
				new SecureRandom().nextBytes(iv);
				// The cipher appends a 128-bit tag, and getOutputSize counts it: a 100-byte file
				// gives 116 bytes of cipher text and 128 bytes in all with the IV.
				cipher.init(cipherMode, secretKey, new GCMParameterSpec(128, iv));
				output = ByteBuffer.allocate(IV_LENGTH + cipher.getOutputSize(input.length))
						.put(iv).put(cipher.doFinal(input)).array();
			} else {
				// The first 12 bytes are taken back as the IV and only the rest is decrypted. An
				// input shorter than 12 bytes cannot supply them, and that error also ends as
				// CryptoException.
				cipher.init(cipherMode, secretKey, new GCMParameterSpec(128, input, 0, IV_LENGTH));
				output = cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
			}
			// This is reached only after doFinal succeeded, so a failed run writes no output file.
			Files.write(outputFile.toPath(), output);
		} catch (Exception ex) {
			throw new CryptoException("Error encrypting/decrypting file: " + ex.getMessage(), ex);
		}
	}

}

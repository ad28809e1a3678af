/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and exchanges the ciphertext as Base64
 * text. The key comes from the device identity supplied by DeviceIdentity. Its UTF-8 bytes are
 * repeated into 16 bytes once at class load, and each call hashes them with SHA-256 and keeps the
 * first 16 bytes as the AES key. Both methods use the same IV, so decrypt reverses only text that
 * encrypt produced on a device with the same identity. Both return null for null input or when any
 * step throws.
 */
package app.device;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
	public static final Crypto INSTANCE = new Crypto();

	/**
	 * Filled once by the static block below; both methods read it to rebuild the key on every
	 * call.
	 */
	private static final byte[] keyMaterial = new byte[16];
	private static final String charsetName = "UTF-8";
	private static final byte[] iv = new byte[]{10, 2, 3, -4, 20, 73, 47, -38, 27, -22, 11, -20, -22, 37, 36, 54};

	private Crypto() { 
	}

	// Key material is the device identity bytes, repeated to fill 16 bytes.
	static {
		String uuid = DeviceIdentity.INSTANCE.getDeviceIdentity();
		byte[] bytes = uuid.getBytes(Charsets.UTF_8);

		// Cycles through the identity bytes: a 36-byte UUID string gives its first 16 bytes, while
		// a 10-byte identity gives bytes 0-9 and then 0-5. getDeviceIdentity cannot return an
		// empty string, so the modulo always has a non-zero divisor.
		for (int i = 0; i < 16; i++) {
			byte b = bytes[i % bytes.length];
			keyMaterial[i] = b;
		}

	}
	public final String encrypt(String arg) {
		String result = null;

		if (arg == null) {
			return null;
		}

		// The empty catch leaves result null, so a caller cannot tell a cipher failure apart from
		// a null input.
		try {
			// AES key: first 16 bytes of the SHA-256 digest of the key material.
			MessageDigest hashDigest = MessageDigest.getInstance("SHA-256");
			hashDigest.update(this.keyMaterial);
			byte[] hashedKey = hashDigest.digest();

			byte[] aesKey = new byte[16];
			System.arraycopy(hashedKey, 0, aesKey, 0, 16);

			SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES");


			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Mode 1 is Cipher.ENCRYPT_MODE.
			cipher.init(1, secretKey, new IvParameterSpec(this.iv));
			Charset charset = Charset.forName(this.charsetName);
			Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
			byte[] bytes = arg.getBytes(charset);
			Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
			byte[] encryptedBytes = cipher.doFinal(bytes);
			// Flag 0 is Base64.DEFAULT, which inserts line breaks into long output; decrypt
			// decodes with the same flag.
			result = Base64.encodeToString(encryptedBytes, 0);

		} catch (Exception e) {
		}


		return result;
	}

	public final String decrypt(String arg) {
		String result = null;

		if (arg == null) {
			return null;
		}

		try {
			// AES key: first 16 bytes of the SHA-256 digest of the key material.
			MessageDigest hashDigest = MessageDigest.getInstance("SHA-256");
			hashDigest.update(this.keyMaterial);
			byte[] hashedKey = hashDigest.digest();

			byte[] aesKey = new byte[16];
			System.arraycopy(hashedKey, 0, aesKey, 0, 16);

			SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Mode 2 is Cipher.DECRYPT_MODE; input that cannot be Base64-decoded or unpadded
			// throws here or in doFinal and ends as null.
			cipher.init(2, secretKey, new IvParameterSpec(this.iv));
			byte[] decodedBytes = Base64.decode(arg, 0);
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			Intrinsics.checkNotNullExpressionValue(decryptedBytes, "doFinal(...)");
			Charset charset = Charset.forName(this.charsetName);
			Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
			result = new String(decryptedBytes, charset );

		} catch (Exception e) {
		}


		return result;
	}
}

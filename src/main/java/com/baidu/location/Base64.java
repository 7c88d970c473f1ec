/*
 * Converts bytes to Base64 text and back, using the 64-character table at the bottom. encode
 * writes four characters for each three input bytes, pads a short last group with '=', and adds a
 * newline after every 76 encoded characters. decode skips whitespace, returns null for any other
 * character outside the table, and uses the trailing '=' count to finish the last group.
 */
package com.baidu.location;

import java.io.UnsupportedEncodingException;

/**
 * Utility class for Base64 encoding and decoding.
 */
public final class Base64 {

	public static String encode(byte[] input, String charset) throws UnsupportedEncodingException {

		int rawlen = (input.length << 2) / 3;
		// Four characters per three bytes, plus room for line breaks and up to three extra
		// characters for the padded last group; 57 bytes give 76 + 1 + 3 = 80.
		rawlen = rawlen + (rawlen / 76 + 3); // 预留换行与填充的空间

		byte[] b64 = new byte[rawlen];
		int i = 0; // b64 index
		int j = 0; // number of line breaks written
		int readlen = input.length - input.length % 3;
		for (int k = 0; k < readlen; k += 3) {
			// 有符号到无符号的转变
			b64[i++] = ALPHABET[(input[k] & 0xff) >> 2];
			b64[i++] = ALPHABET[((input[k] & 3) << 4) | ((input[k + 1] & 0xff) >> 4)];
			b64[i++] = ALPHABET[((input[k + 1] & 0x0F) << 2) | ((input[k + 2] & 0xff) >> 6)];
			b64[i++] = ALPHABET[input[k + 2] & 0x3f];
			// i - j counts only encoded characters, so 57 input bytes fill exactly one
			// 76-character line before the newline.
			if ((i - j) % 76 == 0 && i != 0) { // +换行
				b64[i++] = '\n';
				j++;
			}
		}

		int remLen = input.length % 3;
		// One leftover byte spreads over two characters and two '='; two leftover bytes spread
		// over three characters and one '='.
		if (remLen == 1) {
			b64[i++] = ALPHABET[(input[readlen] & 0xff) >> 2];
			b64[i++] = ALPHABET[(input[readlen] & 3) << 4];
			b64[i++] = '=';
			b64[i++] = '=';
		} else if (remLen == 2) {
			b64[i++] = ALPHABET[(input[readlen] & 0xff) >> 2];
			b64[i++] = ALPHABET[((input[readlen] & 3) << 4) | ((input[readlen + 1] & 0xff) >> 4)];
			b64[i++] = ALPHABET[(input[readlen + 1] & 0x0F) << 2];
			b64[i++] = '=';
		}

		return new String(b64, 0, i, charset);
	}

	public static byte[] decode(byte[] b64) {

		int clen = b64.length;
		int raw_len = (clen / 4) * 3; // 估计rawlen最大值
		if (raw_len == 0) {
			return new byte[0];
		}
		byte[] raw = new byte[raw_len];

		// Strip trailing whitespace and count the '=' padding characters
		int shift = 0;
		while (clen > 0) {
			byte last = b64[clen - 1];
			if (last != '\n' && last != '\r' && last != ' ' && last != '\t') {
				if (last != '=') {
					break;
				}
				shift++;
			}
			clen--;
		}

		int c0 = 0;
		int count = 0;
		int j = 0;
		for (int i = 0; i < clen; i++) {
			int c = b64[i];
			if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
				continue;
			}
			if (c >= 'A' && c <= 'Z') {
				c = c - 'A';
			} else if (c >= 'a' && c <= 'z') {
				c = c - 'a' + 26;
			} else if (c >= '0' && c <= '9') {
				c = c - '0' + 52;
			} else if (c == '+') {
				c = 62;
			} else if (c == '/') {
				c = 63;
			} else {
				return null;
			}

			// There are 4x6=24 bits in 4 chars.
			c0 = (c0 << 6) | c;
			// Every fourth character completes 24 bits and three bytes are written; older bits
			// above bit 23 are dropped by the & 0xff masks.
			if ((count % 4) == 3) {
				raw[j++] = (byte) ((c0 >> 16) & 0xff);
				raw[j++] = (byte) ((c0 >> 8) & 0xff);
				raw[j++] = (byte) (c0 & 0xff);
			}
			count++;
		}
		if (shift > 0 && count > 0) {
			// Each '=' adds six zero bits, aligning the partial group as if it were full: "QQ=="
			// leaves c0 = 16<<6|16 = 1040, shifted by 12, whose top byte is 65.
			c0 = (c0 << (shift * 6));
			raw[j++] = (byte) ((c0 >> 16) & 0xff);
			if (shift == 1) {
				raw[j++] = (byte) ((c0 >> 8) & 0xff);
			}
		}

		final byte[] ret = new byte[j];
		System.arraycopy(raw, 0, ret, 0, j);
		return ret;
	}

	private static final byte[] ALPHABET = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
			'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
			'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', '+', '/' };
}

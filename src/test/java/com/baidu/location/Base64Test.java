/*
 * These tests check Base64 against known padded outputs, line breaks after 76 characters,
 * round-trips through whitespace, and null on foreign characters.
 */
package com.baidu.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Base64Test {

	@Test
	public void encodesKnownVectorsWithPadding() throws Exception {
		assertEquals("TWFu", Base64.encode("Man".getBytes("US-ASCII"), "US-ASCII"));
		// Two bytes produce one "=", and one byte produces two.
		assertEquals("TWE=", Base64.encode("Ma".getBytes("US-ASCII"), "US-ASCII"));
		assertEquals("TQ==", Base64.encode("M".getBytes("US-ASCII"), "US-ASCII"));
	}

	@Test
	public void breaksLinesEvery76CharactersAndDecodesBackSkippingWhitespace() throws Exception {
		byte[] text = "定位库的Base64：每76个字符换行，解码时跳过空白。0123456789".getBytes("UTF-8");
		String encoded = Base64.encode(text, "US-ASCII");
		String[] lines = encoded.split("\n");
		assertEquals(76, lines[0].length());
		// The encoded length without newlines is ceil(n/3)*4; n=4 gives 8.
		assertEquals(encoded.replace("\n", "").length(), (text.length + 2) / 3 * 4);
		assertArrayEquals(text, Base64.decode(encoded.getBytes("US-ASCII")));
		// Spaces, tabs and CRLF inside the text must not change the decoded bytes.
		assertArrayEquals(text, Base64.decode((" " + encoded.replace("\n", "\r\n\t") + " \n").getBytes("US-ASCII")));
	}

	@Test
	public void aCharacterOutsideTheAlphabetGivesNull() throws Exception {
		assertNull(Base64.decode("TW*u".getBytes("US-ASCII")));
	}

	@Test
	public void onlyWhitespaceAndPaddingGiveAnEmptyResult() throws Exception {
		// Input made only of whitespace and padding decodes to zero bytes, not null.
		assertArrayEquals(new byte[0], Base64.decode(" \r\n==".getBytes("US-ASCII")));
	}
}

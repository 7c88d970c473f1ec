package com.bx.UeLauncher.query.Applicaiton;

/**
 * Something the user can do with an item; the key is the letter shown beside the name.
 */
public interface Action {
	CharSequence getName();

	char getKey();

	void runWith(Item item);
}

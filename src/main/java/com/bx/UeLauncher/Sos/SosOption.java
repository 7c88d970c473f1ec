/*
 * Kinds of SOS settings rows, in the same order as the settings screen's label table.
 */
package com.bx.UeLauncher.Sos;

enum SosOption {
	UEFONE_SOS_NUMBER, UEFONE_SOS_MESSAGE, UEFONE_SOS_AUDIO, UEFONE_SOS_LOCAL, UEFONE_SOS_ABOUT
}

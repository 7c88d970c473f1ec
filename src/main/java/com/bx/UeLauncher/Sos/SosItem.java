/*
 * Plain holder for one SOS settings row: the title it shows, its kind and its settings key.
 */
package com.bx.UeLauncher.Sos;

final class SosItem {

    SosItem() {
    }

    public String title;
    public SosOption type;
    public String key;
}

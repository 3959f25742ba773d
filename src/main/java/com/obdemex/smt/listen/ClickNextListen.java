package com.obdemex.smt.listen;

/**
 * A dialog's answer: next gets the chosen value, dismis is told when the dialog closes.
 */
public abstract class ClickNextListen {

    public abstract void next(String value);

    public void dismis() {
    }
}

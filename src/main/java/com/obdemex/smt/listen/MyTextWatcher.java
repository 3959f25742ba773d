/*
 * Leaves afterTextChanged as the only abstract method by giving beforeTextChanged and
 * onTextChanged empty bodies that ignore every change.
 */
package com.obdemex.smt.listen;

import android.text.TextWatcher;

/**
 * A TextWatcher whose users only write afterTextChanged.
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

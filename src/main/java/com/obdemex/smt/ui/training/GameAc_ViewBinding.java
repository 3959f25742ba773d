/*
 * Binds GameAc's single WebView field from its view tree and nulls it in unbind, which throws if
 * called twice.
 */
package com.obdemex.smt.ui.training;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

/**
 * Binds GameAc's WebView. There are no click bindings.
 */
public class GameAc_ViewBinding implements Unbinder {
  private GameAc target;

  public GameAc_ViewBinding(GameAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameAc_ViewBinding(GameAc target, View source) {
    this.target = target;

    // Throws if the webview id is absent or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    GameAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, GameAc's webView field is null.
    target.webView = null;
  }
}

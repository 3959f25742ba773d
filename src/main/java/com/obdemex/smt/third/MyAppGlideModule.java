/*
 * Registers the app's Glide module; without overrides, Glide's default configuration applies.
 */
package com.obdemex.smt.third;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}

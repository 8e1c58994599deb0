package com.calderel.horse;

import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
  @Override
  public final void a(com.bumptech.glide.f builder) {
      // The value stored is Glide's PREFER_ARGB_8888, four bytes per pixel.
      builder.g =  DecodeFormat.PREFER_ARGB_8888;
  }
}

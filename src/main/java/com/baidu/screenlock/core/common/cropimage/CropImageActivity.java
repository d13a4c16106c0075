package com.baidu.screenlock.core.common.cropimage;

public class CropImageActivity extends android.app.Activity {}

/*
 * Supplies the two-line marker view by inflating MarkerLayoutBinding into itself at construction,
 * so callers fill the title and content through binding before rendering it.
 */
package com.kakao.wheel.presentation.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.databinding.map.MarkerLayoutBinding

class MarkerDoubleImageView
constructor(context: Context, attrs: AttributeSet? = null) :
    MarkerImageMaker.NoStyleInflaterableLinearLayout(context, attrs) {

    val binding: MarkerLayoutBinding =
        MarkerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
}

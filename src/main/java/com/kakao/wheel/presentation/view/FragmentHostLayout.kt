package com.kakao.wheel.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The main screen's root: the frame that hosts the current fragment (activity_main). */
class FragmentHostLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)

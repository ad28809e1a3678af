/*
 * Turns stack trace elements into StackFrame objects and marks each frame as in-app or not by
 * class-name prefix. toFrames calls isInApp once per element, and the two prefix lists are fixed
 * when the factory is built.
 */
package com.kakao.adfit.common.matrix.utils

import com.kakao.adfit.common.matrix.protocol.StackFrame

class StackTraceFactory(
    private val inAppExcludes: List<String>,
    private val inAppIncludes: List<String>
) {
    fun toFrames(elements: Array<StackTraceElement?>?): List<StackFrame>? {
        val frames = ArrayList<StackFrame>()
        if (elements != null) {
            for (e in elements) {
                if (e != null) {
                    val className = e.className
                    val methodName = e.methodName
                    val fileName = e.fileName
                    // Zero and negative line numbers become null, so the frame carries no line
                    // instead of a meaningless value.
                    val lineNumber = e.lineNumber.takeIf { it > 0 }
                    val isInApp = isInApp(e.className)
                    val isNativeMethod = e.isNativeMethod
                    frames += StackFrame(className, methodName, fileName, lineNumber, isInApp, isNativeMethod)
                }
            }
        }
        // Returns null instead of an empty list when there are no usable elements. The reverse
        // puts the outermost caller first and the throwing frame last.
        return frames.takeIf { it.isNotEmpty() }?.apply { reverse() }
    }

    /**
     * A null or empty class name counts as in-app. Otherwise a match in the include prefixes wins,
     * and every other name, excluded or not, yields false.
     */
    fun isInApp(s: String?): Boolean {
        if (s.isNullOrEmpty()) {
            return true
        }

        if (inAppIncludes.any { s.startsWith(it) }) {
            return true
        }

        if (inAppExcludes.any { s.startsWith(it) }) {
            return false
        }
        return false
    }
}

/*
 * Converts a Throwable and its chain of causes into ExceptionInfo records. buildChain walks the
 * causes and turns each one into an ExceptionInfo, whose frames come from the StackTraceFactory.
 * convert copies that chain into a list.
 */
package com.kakao.adfit.common.matrix.utils

import com.kakao.adfit.common.matrix.protocol.ExceptionInfo
import com.kakao.adfit.common.matrix.protocol.ExceptionMechanism
import com.kakao.adfit.common.matrix.protocol.StackTraceInfo
import java.util.ArrayDeque
import java.util.Deque
import java.util.HashSet

class ThrowableMapper(private val stackTraceFactory: StackTraceFactory) {
    private fun toList(deque: Deque<ExceptionInfo>): List<ExceptionInfo> {
        return ArrayList(deque)
    }

    /**
     * The type field gets the class name with its package prefix removed. For example,
     * java.lang.IllegalStateException in package java.lang becomes IllegalStateException, and a
     * nested a.b.Outer$Inner becomes Outer$Inner.
     */
    private fun toExceptionInfo(e: Throwable, type: ExceptionMechanism?, thread: Thread?): ExceptionInfo {
        val pkg = e.javaClass.getPackage()
        var name = e.javaClass.name
        val info = ExceptionInfo()
        val message = e.message

        if (pkg != null) {
            name = name.replace("${pkg.name}.", "")
        }

        val packageName = pkg?.name
        val stackTraceInfo = StackTraceInfo(stackTraceFactory.toFrames(e.stackTrace))
        if (thread != null) {
            info.threadId = thread.id
        }
        info.stackTrace = stackTraceInfo
        info.type = name
        info.mechanism = type
        info.packageName = packageName
        info.message = message
        return info
    }

    /**
     * The set stops the walk when a cause repeats, so a cyclic cause chain still ends. addFirst
     * leaves the deepest cause at the head and the throwable that was passed in at the tail.
     */
    fun buildChain(throwable: Throwable): Deque<ExceptionInfo> {
        var e: Throwable? = throwable
        val set = HashSet<Throwable>()
        val stack = ArrayDeque<ExceptionInfo>()
        while (e != null && set.add(e)) {
            // Each entry takes the id of the calling thread and a null mechanism.
            stack.addFirst(toExceptionInfo(e, null, Thread.currentThread()))
            e = e.cause
        }
        return stack
    }

    fun convert(throwable: Throwable): List<ExceptionInfo> {
        val chain = buildChain(throwable)
        return toList(chain)
    }
}

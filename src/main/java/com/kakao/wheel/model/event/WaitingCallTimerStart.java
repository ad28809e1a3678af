/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.kakao.wheel.model.event;

public class WaitingCallTimerStart
{
}

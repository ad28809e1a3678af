package app.push.dto;

/**
 * Common view of push payloads; getType() tells which message arrived.
 */
public interface PushMessageDto {
    String getType();
}

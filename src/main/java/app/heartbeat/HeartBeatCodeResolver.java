/*
 * Maps a heartbeat tag to a HeartBeatCode, whose four constants carry fixed integer codes 0
 * through 3.
 */
package app.heartbeat;

public interface HeartBeatCodeResolver {

  enum HeartBeatCode {
    NONE(0), SDK(1), GLOBAL(2), COMBINED(3);

    private final int code;

    HeartBeatCode(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  HeartBeatCode getHeartBeatCode(String heartBeatTag);

}

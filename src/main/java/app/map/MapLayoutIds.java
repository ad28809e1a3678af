package app.map;

import com.kakao.wheel.R;

/** Layout id of the map screen, read from R. */
public abstract class MapLayoutIds {
    public static int fragment_map = R.layout.fragment_map;
}

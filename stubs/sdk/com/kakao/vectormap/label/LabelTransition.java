// Stand-in (stubs/sdk) for a label's show and hide transitions.
package com.kakao.vectormap.label;

public final class LabelTransition {
    private final Transition entrance;
    private final Transition exit;

    private LabelTransition(Transition entrance, Transition exit) {
        this.entrance = entrance;
        this.exit = exit;
    }

    public static LabelTransition from(Transition entrance, Transition exit) {
        return new LabelTransition(entrance, exit);
    }

    public Transition getEntrance() {
        return entrance;
    }

    public Transition getExit() {
        return exit;
    }
}

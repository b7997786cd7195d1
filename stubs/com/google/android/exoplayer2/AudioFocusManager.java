// Stand-in for ExoPlayer 2's AudioFocusManager: keeps the focus state and hands player commands
// (-1 stop, 0 pause, 1 play) to the player. This stand-in never requests platform focus.
package com.google.android.exoplayer2;

import java.util.function.IntConsumer;

import audio.AudioAttributes;

public final class AudioFocusManager {
    /** The attributes of the content being played, or null. */
    public AudioAttributes audioAttributes;

    private final IntConsumer playerControl;
    private int audioFocusState;

    public AudioFocusManager(IntConsumer playerControl) {
        this.playerControl = playerControl;
    }

    public void executePlayerCommand(int playerCommand) {
        playerControl.accept(playerCommand);
    }

    /** 0 no focus, 1 focus, 2 lost for a while, 3 lost for a while with ducking allowed. */
    public void setAudioFocusState(int audioFocusState) {
        this.audioFocusState = audioFocusState;
    }

    public void abandonAudioFocus() {
        setAudioFocusState(0);
    }

    /** Receives focus changes for the manager it belongs to. */
    public static final class AudioFocusListener {
        public final AudioFocusManager manager;

        public AudioFocusListener(AudioFocusManager manager) {
            this.manager = manager;
        }
    }
}

/*
 * Plays raw-resource or URI sounds through MediaPlayer instances held in static fields shared by
 * the whole process. Each play call first stops and releases whatever the main and background
 * players hold, then creates a new player. Click sounds use their own player, which only the next
 * click replaces. Players come from MediaPlayer.create, which returns null on failure. Each new
 * player is null-checked, and exceptions are printed rather than thrown, so a failed sound just
 * leaves nothing playing. A finished player releases itself.
 */
package com.telletor.utilites;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * Keeps at most one main player, its background track and one separate click player in static
 * fields. Every public method synchronizes on the class, so a click never cuts off the current
 * voice or music.
 */
public class AudioManager {
    /**
     * Main player, set by every play overload and by playVoiceWithCompletion; it holds the first
     * sound given to the varargs play.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Touched only by playClick and stopAndReleaseClick.
     */
    private static MediaPlayer clickPlayer;
    /**
     * Set only by the varargs play, and stopped together with the main player.
     */
    private static MediaPlayer backgroundPlayer;

    /**
     * The field is set to null only after both stop and release return without throwing, and any
     * exception is ignored.
     */
    private static synchronized void stopAndRelease() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
        if (backgroundPlayer != null) {
            try {
                backgroundPlayer.stop();
                backgroundPlayer.release();
                backgroundPlayer = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same steps as stopAndRelease, but for the click player alone.
     */
    private static synchronized void stopAndReleaseClick() {
        if (clickPlayer != null) {
            try {
                clickPlayer.stop();
                clickPlayer.release();
                clickPlayer = null;
            } catch (Exception e) {
            }
        }
    }

    // Stops the previous sound before playing a new one
    public static synchronized void play(Context context, int rawId, boolean loop, boolean fromMainThread, final Object tag) {
        Log.d("_audio_", "play1");
        stopAndRelease();
        try {

            mediaPlayer = MediaPlayer.create(context, rawId);
            // With looping on, MediaPlayer does not call the completion listener, so the sound
            // runs until the next stopAndRelease.
            if (mediaPlayer != null) mediaPlayer.setLooping(loop);

            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }

            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The static field is not cleared here; the next stopAndRelease resets it.
                        mp.release();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void playClick(Context context, int rawId) {
        Log.d("_audio_", "playClick");
        // Only the previous click is cut off, and the main and background players keep going.
        stopAndReleaseClick();
        try {

            clickPlayer = MediaPlayer.create(context, rawId);

            if (clickPlayer != null) {
                clickPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }

            if (clickPlayer != null) {
                clickPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The voice uses the main player, so it stops any current sound and background track. Looping
     * stays at MediaPlayer's default (off), so completion fires and the callback can run.
     */
    public static synchronized void playVoiceWithCompletion(final Context context, int rawId, final AudioManager.ICallback completion) {
        Log.d("_audio_", "playClick");
        stopAndRelease();
        try {

            mediaPlayer = MediaPlayer.create(context, rawId);

            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }

            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();

                        // Runs after the player is released and receives the context passed in;
                        // with a null completion, the sound just plays.
                        if (completion != null) {
                            completion.onComplete(context);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the five-argument play; the two overloads differ only in their parameters and
     * log text.
     */
    public static synchronized void play(Context context, int rawId, boolean loop, final Object tag) {
        Log.d("_audio_", "play2");
        stopAndRelease();
        try {

            mediaPlayer = MediaPlayer.create(context, rawId);
            if (mediaPlayer != null) mediaPlayer.setLooping(loop);

            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }

            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the sounds together: the first on the main player, the next (a background track) on
     * the background player. An empty rawIds leaves nothing playing after the previous sound has
     * been stopped.
     */
    public static synchronized void play(Context context, final Object tag, int... rawIds) {
        Log.d("_audio_", "play3");
        stopAndRelease();
        try {
            for (int i = 0; i < rawIds.length; i++) {
                MediaPlayer player = MediaPlayer.create(context, rawIds[i]);
                // Index 0 goes to the main player and every later index to the background player,
                // so play(ctx, tag, voice, music) puts voice on mediaPlayer and music on
                // backgroundPlayer. A null from create still overwrites the field.
                if (i == 0) mediaPlayer = player; else backgroundPlayer = player;

                if (player != null) {
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                }

                // Each player releases itself on completion, independent of the other.
                if (player != null) {
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void play(Context context, String path, final Object tag) {
        Log.d("_audio_", "play4");
        stopAndRelease();
        try {

            // No looping is set, so this sound always plays once.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(path));

            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.d("audio_", "play4 prepared");
                        mp.start();
                    }
                });
            }

            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.d("audio_", "play4 released");
                        mp.release();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the main and background players, leaving the click player playing.
     */
    public static synchronized void stop(Object tag) {
        Log.d("_audio_", "stop1");
        stopAndRelease();
    }

    /**
     * Same effect as stop(Object).
     */
    public static synchronized void stop() {
        Log.d("_audio_", "stop2");
        stopAndRelease();
    }

    /**
     * Called once a voice from playVoiceWithCompletion finishes, with the context given to that
     * call.
     */
    public interface ICallback {
        void onComplete(Context context);
    }
}

/*
 * Plain stand-in for the Agora voice SDK (io.agora.rtc 3.x): the audio effect manager returned by
 * RtcEngine.getAudioEffectManager(). It keeps the effects volume; no sound is played.
 */
package io.agora.rtc;

public interface IAudioEffectManager {

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    int stopAllEffects();

    int setEffectsVolume(double volume);
}

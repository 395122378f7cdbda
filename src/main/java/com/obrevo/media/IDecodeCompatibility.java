package com.obrevo.media;

import com.obrevo.media.entity.DecoderDowngradeEnum;

/**
 * What ObreVoVideoUtil asks of the game when the decoder cannot keep up: a lower resolution, or
 * H.264 instead of H.265.
 */
public interface IDecodeCompatibility {

    void ResetGameResolution(int width, int height, DecoderDowngradeEnum decoderDowngradeEnum);

    void ResetVideoDecoderToAvc();

    boolean isArmGame();
}

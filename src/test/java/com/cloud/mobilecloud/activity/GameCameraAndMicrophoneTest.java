package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import backend.CloudApi;
import backend.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The running game uses the phone's microphone and camera, on the game that a signed-in
 * user's tap on its card starts (GameTransferActivityTest.runningGame). The plug-in's streaming
 * engine and clients allow one game a process, so this class runs in a test process of its own
 * (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = testsupport.RealTimeSleep.class)
public class GameCameraAndMicrophoneTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> started = new ArrayList<>();

    @Test
    public void theGameStreamsThePhonesMicrophoneAndCamera() throws Exception {
        installCameraAndEncoder();
        Server cloud = GameTransferActivityTest.runningGame(app, started);
        CloudApi.Session session = cloud.cloud().session(5000001L);
        GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);

        // the game asks for the microphone on the data channel; the phone's microphone
        // (granted) records, and its samples stream to the game until the game closes it
        GameTransferActivityTest.play(page);
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(GameCameraAndMicrophoneTest::microphone);
        String openAudio = "OPEN_AUDIO0000{\"enable\":%s,\"sampleRate\":16000,\"channel\":1,\"pkgFilterArmGameApp\":true,\"pkg\":\"com.sample.game\"}";
        cloud.cloud().sendToClient(session, String.format(openAudio, true).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(GameContainerActivityTest.follow(app, started, () -> cloud.cloud().inputs(session).contains("audio 512")));
        cloud.cloud().sendToClient(session, String.format(openAudio, false).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(GameContainerActivityTest.follow(app, started, () -> System.nanoTime() - microphoneRead.get() > 500_000_000L));
        // the game server asks for the back camera; the phone's camera opens, and its preview
        // frames, converted for the phone's H.264 encoder and encoded, stream to the game until
        // the game closes the camera
        GameTransferActivityTest.play(page);
        com.cloud.viewmodel.platform.CameraViewModel camera =
                new androidx.lifecycle.ViewModelProvider(page).get(com.cloud.viewmodel.platform.CameraViewModel.class);
        cloud.cloud().sendCommand(session, "CAMERA_STATUS", "{\"cameraId\":0,\"status\":true}");
        assertTrue(GameContainerActivityTest.follow(app, started, () -> camera.encoderManager != null && camera.encoderManager.started));
        android.hardware.Camera device = camera.cameraSession.camera;
        android.hardware.Camera.Size size = device.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        assertTrue(GameContainerActivityTest.follow(app, started, () -> {
            shadowOf(device).invokePreviewCallback(frame);
            return cloud.cloud().inputs(session).contains("video " + frame.length);
        }));
        cloud.cloud().sendCommand(session, "CAMERA_STATUS", "{\"cameraId\":0,\"status\":false}");
        assertTrue(GameContainerActivityTest.follow(app, started, () -> shadowOf(device).isReleased() && camera.cameraSession == null));

        GameTransferActivityTest.closeWindows(started);
    }

    /** When the phone's microphone was last read (System.nanoTime). */
    private static final java.util.concurrent.atomic.AtomicLong microphoneRead = new java.util.concurrent.atomic.AtomicLong();

    /** The phone's microphone: a tone, each read taking as long as its samples last. */
    private static org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource microphone(android.media.AudioRecord record) {
        return new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                microphoneRead.set(System.nanoTime());
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / record.getSampleRate()));
                }
                try {
                    Thread.sleep(size * 1000L / record.getSampleRate());
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        };
    }

    /**
     * The phone's back camera (its sensor turned 90 degrees, NV21 preview frames) and its H.264
     * encoder, which takes NV12 frames and gives out one unit a frame.
     */
    private static void installCameraAndEncoder() {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        android.media.MediaFormat avc = android.media.MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("phone.avc.encoder").setIsEncoder(true)
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[] {android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .setProfileLevels(new android.media.MediaCodecInfo.CodecProfileLevel[0]).build())
                .build());
        int frame = 1920 * 1080 * 3 / 2;
        org.robolectric.shadows.ShadowMediaCodec.addEncoder("phone.avc.encoder",
                new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(frame, frame, (in, out) -> out.put(in)));
    }
}

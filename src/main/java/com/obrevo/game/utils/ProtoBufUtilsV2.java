/*
 * Turns touch, keyboard, mouse, motion-sensor and gamepad input into serialized
 * Inputv2.OneInputOPData protobuf bytes. A single shared instance, reached through getInstance,
 * keeps lazily created builders that the serializers reuse. Each method returning byte[] clears
 * the outer OneInputOPData builder and the sub-builder it uses, sets an OpMappingDevice and one
 * payload, then builds and returns toByteArray(). No method holds a lock around these builders, so
 * two serializers should not run at the same time. Touch takes two steps: setOnTouchValues makes
 * one TouchPoint per finger, and getOnToucValue packs a list of them into one message.
 */
package com.obrevo.game.utils;

import android.view.MotionEvent;

import com.obrevo.gamepad.WLCGGamePadUtility;
import com.obrevo.gamepad.entity.WLCGGamePadBean;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.entity.Inputv2;
import com.obrevo.mobile.entity.ProtobufSerializeEnum;
import com.obrevo.mobile.protocol.ProtobufSerializeFailListener;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.util.List;

/**
 * 通用数据的protobuf 序列化类
 */
public class ProtoBufUtilsV2 {
   /**
    * Log tag passed to WLLog for the builder dumps, which are printed only while
    * WLinkConfig.openPbLog is true.
    */
   public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("PbV2");
   /**
    * Shared instance, created on the first getInstance call and kept for the life of the class.
    */
   public static ProtoBufUtilsV2 instance;
   /**
    * Outer message builder that every byte-returning serializer fetches through getOneInputOPData
    * and clears before use, so no field from the previous event carries into the next message.
    */
   public Inputv2.OneInputOPData.Builder oneInputOPData = null;
   public Inputv2.OneInputOPData.SensorData.Builder sensorData = null;
   public Inputv2.OneInputOPData.DualSense5.Builder ds5DataBuilder = null;
   public Inputv2.OneInputOPData.DualShock4.Builder ds4DataBuilder = null;
   public Inputv2.OneInputOPData.GamePad.Builder gamePadBuilder = null;
   public Inputv2.OneInputOPData.Connect.Builder connectBuilder = null;
   public Inputv2.OneInputOPData.KeyBoad.Builder keyBuilder = null;
   public Inputv2.OneInputOPData.Mouse.Builder mouseBuilder = null;
   public Inputv2.OneInputOPData.TouchPoints.Builder touchPointsBuilder = null;
   /**
    * Position builders reused by the mouse serializers: mousePos fills the message's mouse
    * position and mouseCurPos its cursor position; both are cleared before each use.
    */
   public Inputv2.CoordinatePos.Builder mousePos = null;
   public Inputv2.CoordinatePos.Builder mouseCurPos = null;

   /**
    * Double-checked creation: the outer null test skips the lock once the instance exists, and the
    * inner test stops a second thread that waited on the lock from creating another instance.
    */
   public static ProtoBufUtilsV2 getInstance() {
      if (instance == null) {
         synchronized (ProtoBufUtilsV2.class) {
            if (instance == null) {
               instance = new ProtoBufUtilsV2();
            }
         }
      }
      return instance;
   }

   /**
    * Like the other builder getters, creates its builder on first call and then returns the same
    * object, whose contents remain until a serializer clears it.
    */
   public Inputv2.OneInputOPData.Connect.Builder getConnectBuilder() {
      if (connectBuilder == null) {
         connectBuilder = Inputv2.OneInputOPData.Connect.newBuilder();
      }
      return connectBuilder;
   }

   public Inputv2.OneInputOPData.DualShock4.Builder getDs4DataBuilder() {
      if (ds4DataBuilder == null) {
         ds4DataBuilder = Inputv2.OneInputOPData.DualShock4.newBuilder();
      }
      return ds4DataBuilder;
   }

   public Inputv2.OneInputOPData.DualSense5.Builder getDs5DataBuilder() {
      if (ds5DataBuilder == null) {
         ds5DataBuilder = Inputv2.OneInputOPData.DualSense5.newBuilder();
      }
      return ds5DataBuilder;
   }

   public Inputv2.OneInputOPData.GamePad.Builder getGamePadBuilder() {
      if (gamePadBuilder == null) {
         gamePadBuilder = Inputv2.OneInputOPData.GamePad.newBuilder();
      }
      return gamePadBuilder;
   }

   public Inputv2.OneInputOPData.KeyBoad.Builder getKeyBuilder() {
      if (keyBuilder == null) {
         keyBuilder = Inputv2.OneInputOPData.KeyBoad.newBuilder();
      }
      return keyBuilder;
   }

   public Inputv2.OneInputOPData.Mouse.Builder getMouseBuilder() {
      if (mouseBuilder == null) {
         mouseBuilder = Inputv2.OneInputOPData.Mouse.newBuilder();
      }
      return mouseBuilder;
   }

   public Inputv2.CoordinatePos.Builder getMouseCurPos() {
      if (mouseCurPos == null) {
         mouseCurPos = Inputv2.CoordinatePos.newBuilder();
      }
      return mouseCurPos;
   }

   public Inputv2.CoordinatePos.Builder getMousePos() {
      if (mousePos == null) {
         mousePos = Inputv2.CoordinatePos.newBuilder();
      }
      return mousePos;
   }

   /**
    * Serializes a list of touch points, built by setOnTouchValues, as one touch-device message. A
    * null or empty list skips all work and returns null, and an exception also ends in null after
    * the TOUCH failure is reported.
    */
   public byte[] getOnToucValue(List<Inputv2.OneInputOPData.TouchPoint> touchPoints) {
      if (touchPoints != null && touchPoints.size() > 0) {
         try {
            Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
            // Clearing here drops any device, payload or state set by the previous serializer on
            // this shared builder.
            builder.clear();
            builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_TOUCH);
            Inputv2.OneInputOPData.TouchPoints.Builder tps = getTouchPointsBuilder();
            // The shared touch-points builder still holds the previous call's points until
            // cleared; without this, points would pile up across calls.
            tps.clear();
            for (Inputv2.OneInputOPData.TouchPoint t : touchPoints) {
               tps.addTouchPoints(t);
            }
            builder.setTouchPoints(tps);
            if (WLinkConfig.openPbLog) {
               WLLog.d(TAG, "getOnToucValue:" + builder.toString());
            }
            // Build and serialize happen before returning, so the bytes reflect this call even
            // though the builders are reused afterwards.
            return builder.build().toByteArray();
         } catch (Exception e) {
            e.printStackTrace();
            callBackSerializeFailedMsg(ProtobufSerializeEnum.TOUCH, e);
         }
      }
      return null;
   }

   /**
    * Returns the shared outer builder, creating it on first use. Callers still clear it
    * themselves, since it keeps whatever the last serializer put in it.
    */
   public Inputv2.OneInputOPData.Builder getOneInputOPData() {
      if (oneInputOPData == null) {
         oneInputOPData = Inputv2.OneInputOPData.newBuilder().clear();
      }
      return oneInputOPData;
   }

   public Inputv2.OneInputOPData.SensorData.Builder getSensorData() {
      if (sensorData == null) {
         sensorData = Inputv2.OneInputOPData.SensorData.newBuilder();
      }
      return sensorData;
   }

   public Inputv2.OneInputOPData.TouchPoints.Builder getTouchPointsBuilder() {
      if (touchPointsBuilder == null) {
         touchPointsBuilder = Inputv2.OneInputOPData.TouchPoints.newBuilder();
      }
      return touchPointsBuilder;
   }

   /**
    * Serializes a gamepad connect or disconnect event for userId. The pad type comes from
    * gamePadType and from the PS4/PS5 support flags in GameSuperClass.sGsSDPEntity.getF(); no op
    * device is set, only the connect state payload. A failure is reported as XINPUT_KEY.
    */
   public byte[] setGamePadConnectStatus(boolean isConnect, int userId, int gamePadType) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         Inputv2.OneInputOPData.Connect.Builder cb = getConnectBuilder();
         cb.clear();
         // type 4 uses DS4; type 5 falls back to DS4 when only PS4 is supported
         boolean isDS4Data = (gamePadType == 4 && GameSuperClass.sGsSDPEntity.getF().isPs4())
             || (gamePadType == 5
             && (!GameSuperClass.sGsSDPEntity.getF().isPs5())
             && GameSuperClass.sGsSDPEntity.getF().isPs4());

         // Pad type 1 means the DS4 layout and 2 the DS5 layout; 0 covers other pad types or no PS
         // support. Traces: type 5 with PS4 only gives isDS4Data true and 1; type 5 with both
         // flags gives 2; type 4 with only PS5 gives isDS4Data false and still 2; type 3 gives 0.
         if (GameSuperClass.sGsSDPEntity.getF().isPs4()
             || GameSuperClass.sGsSDPEntity.getF().isPs5()
         ) {
            if (gamePadType == 4 || gamePadType == 5) {
               if (isDS4Data) {
                  cb.setPadType(1);
               } else {
                  cb.setPadType(2);
               }
            } else {
               cb.setPadType(0);
            }
         } else {
            cb.setPadType(0);
         }
         // User index and connect state are set for each pad type, including type 0.
         cb.setUserIndex(userId);
         cb.setConnectState(isConnect);
         builder.setState(cb);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setGamePadConnectStatus:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
         callBackSerializeFailedMsg(ProtobufSerializeEnum.XINPUT_KEY, e);
      }
      return null;
   }

   /**
    * Serializes one key event: act is looked up in WLCGGamePadUtility.m_GameKeyMap to get the key
    * code sent, and state decides pressed or released. A failure is reported as KEYBOARD and null
    * is returned.
    */
   public byte[] setKeyBoardValue(int flag, int act, int state) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_KEYBOARD);
         Inputv2.OneInputOPData.KeyBoad.Builder key = getKeyBuilder();
         key.clear();
         // The lookup result is stored in an int before use; any exception it raises is caught
         // below and turns into a null return.
         int keyMap = WLCGGamePadUtility.m_GameKeyMap.get(act);
         key.setKey(keyMap);
         // 8210 or 0 means pressed
         if (state == 8210 || state == 0) {
            key.setStat(true);
         } else {
            key.setStat(false);
         }
         builder.setKey(key);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setKeyBoardValue:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
         callBackSerializeFailedMsg(ProtobufSerializeEnum.KEYBOARD, e);
      }
      return null;
   }

   /**
    * Serializes a mouse button or wheel event where flag chooses the button and action the pressed
    * state. The same point fills both the mouse and cursor positions. A failure is reported as
    * MOUSE_KEY.
    */
   public byte[] setMouseKeyValue(int flag, int action, int point_x, int point_y) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_MOUSE);
         Inputv2.OneInputOPData.Mouse.Builder msBder = getMouseBuilder();
         // Default action kept when flag matches no case below, in which case the message carries
         // MOUSE_BEGIN and no wheel value.
         Inputv2.OneInputOPData.MouseAction mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_BEGIN;
         msBder.clear();
         // action 8210 or 0 means the button is pressed
         switch (flag) {
            // Each button case accepts either of two flag values. Example: flag 8194 with action 0
            // gives MOUSE_BUTTON_LEFT_DOWN, and with action 1 gives MOUSE_BUTTON_LEFT_UP.
            case 1:
            case 8194:
               mAction = action != 8210 && action != 0
                     ? Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_UP
                     : Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_DOWN;
               break;
            case 0:
            case 8195:
               mAction = action != 8210 && action != 0
                     ? Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_RIGHT_UP
                     : Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_RIGHT_DOWN;
               break;
            case -1:
            case 8196:
               mAction = action != 8210 && action != 0
                     ? Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_MIDDLE_UP
                     : Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_MIDDLE_DOWN;
               break;
            // Wheel cases ignore action; the sign of the wheel value, 120 or -120, gives the
            // scroll direction.
            case 120:
            case 8197:
               mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_WHEEL;
               msBder.setWheel(120);
               break;
            case -120:
            case 8198:
               mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_WHEEL;
               msBder.setWheel(-120);
               break;
         }
         // Set after the switch so the chosen action, or MOUSE_BEGIN, is written in one place for
         // every flag.
         msBder.setAction(mAction);
         Inputv2.CoordinatePos.Builder mousePos = getMousePos();
         mousePos.clear();
         mousePos.setX(point_x);
         mousePos.setY(point_y);
         msBder.setMousePos(mousePos);
         Inputv2.CoordinatePos.Builder mouseCurPos = getMouseCurPos();
         mouseCurPos.clear();
         mouseCurPos.setX(point_x);
         mouseCurPos.setY(point_y);
         msBder.setCursorPos(mouseCurPos);
         builder.setMouse(msBder);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setMouseKeyValue:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
         callBackSerializeFailedMsg(ProtobufSerializeEnum.MOUSE_KEY, e);
      }
      return null;
   }

   /**
    * Serializes a pointer move with one point used for both the mouse and cursor positions. A
    * failure is reported as MOUSE_MOVE.
    */
   public byte[] setMouseMoveValue(float cursorX, float cursorY) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_MOUSE);
         Inputv2.OneInputOPData.Mouse.Builder msBder = getMouseBuilder();
         msBder.clear();
         Inputv2.OneInputOPData.MouseAction action = Inputv2.OneInputOPData.MouseAction.MOUSE_MOV;
         msBder.setAction(action);
         Inputv2.CoordinatePos.Builder mousePos = getMousePos();
         mousePos.clear();
         // The float to int casts truncate toward zero, so 12.7 becomes 12 and -3.9 becomes -3.
         mousePos.setX((int) cursorX);
         mousePos.setY((int) cursorY);
         msBder.setMousePos(mousePos);
         Inputv2.CoordinatePos.Builder mouseCurPos = getMouseCurPos();
         mouseCurPos.clear();
         mouseCurPos.setX((int) cursorX);
         mouseCurPos.setY((int) cursorY);
         msBder.setCursorPos(mouseCurPos);
         builder.setMouse(msBder);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setMouseMoveValue:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
         callBackSerializeFailedMsg(ProtobufSerializeEnum.MOUSE_MOVE, e);
      }
      return null;
   }
   /**
    * Serializes one motion-sensor sample: sensorType is mapped to a SensorType, sensorAccuracy
    * goes into the rotation field, and x, y, z form the vector. A failure is reported as
    * ON_GYROSCOPE.
    */
   public byte[] setOnGyroscope(int sensorAccuracy, int sensorType, int x, int y, int z) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_SENSOR);
         Inputv2.OneInputOPData.SensorData.Builder sb = getSensorData();
         sb.clear();
         // Each listed code maps to exactly one SensorType. A code that is not listed leaves the
         // sensor field unset while the sample is still sent.
         if (sensorType == 12289) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_GYROSCOPE);
         } else if (sensorType == 12290) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_ROTATION_VECTOR);
         } else if (sensorType == 12291) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_UNKOWN);
         } else if (sensorType == 12292) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_ACCELEROMETER);
         } else if (sensorType == 12293) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_MAGNETIC_FIELD);
         } else if (sensorType == 12295) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_LIGHT);
         } else if (sensorType == 12296) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_PRESSURE);
         } else if (sensorType == 12297) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_TEMPERATURE);
         } else if (sensorType == 12304) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_PROXIMITY);
         } else if (sensorType == 12305) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_GRAVITY);
         } else if (sensorType == 12306) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_LINEAR_ACCELERATION);
         } else if (sensorType == 12307) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_RELATIVE_HUMIDITY);
         } else if (sensorType == 12308) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_AMBIENT_TEMPERATURE);
         } else if (sensorType == 12309) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
         } else if (sensorType == 12310) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_GAME_ROTATION_VECTOR);
         } else if (sensorType == 12311) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_GYROSCOPE_UNCALIBRATED);
         } else if (sensorType == 12312) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_SIGNIFICANT_MOTION);
         } else if (sensorType == 12313) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_STEP_DETECTOR);
         } else if (sensorType == 12320) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_STEP_COUNTER);
         } else if (sensorType == 12321) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_GEOMAGNETIC_ROTATION_VECTOR);
         } else if (sensorType == 12322) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_HEART_RATE);
         } else if (sensorType == 12323) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_TILT_DETECTOR);
         } else if (sensorType == 12324) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_WAKE_GESTURE);
         } else if (sensorType == 12325) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_GLANCE_GESTURE);
         } else if (sensorType == 12326) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_PICK_UP_GESTURE);
         } else if (sensorType == 12327) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_WRIST_TILT_GESTURE);
         } else if (sensorType == 12328) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_DEVICE_ORIENTATION);
         } else if (sensorType == 12329) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_POSE_6DOF);
         } else if (sensorType == 12336) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_STATIONARY_DETECT);
         } else if (sensorType == 12337) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_MOTION_DETECT);
         } else if (sensorType == 12338) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_HEART_BEAT);
         } else if (sensorType == 12339) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_DYNAMIC_SENSOR_META);
         } else if (sensorType == 12340) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_LOW_LATENCY_OFFBODY_DETECT);
         } else if (sensorType == 12341) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_ACCELEROMETER_UNCALIBRATED);
         } else if (sensorType == 12342) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_HINGE_ANGLE);
         } else if (sensorType == 12343) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_PICOVR_SENSOR);
         } else if (sensorType == 12544) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_SCALE_RATIO);
         } else if (sensorType == 12288) {
            builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_KEEP_ALIVE);
         } else if (sensorType == 12294) {
            sb.setSensor(Inputv2.OneInputOPData.SensorType.TYPE_ORIENTATION);
         }
         sb.setRotation(sensorAccuracy);
         // The lite runtime has no nested getVector3Builder(); a new vector is set on each call.
         sb.setVector3(Inputv2.OneInputOPData.Vector3.newBuilder().setX(x).setY(y).setZ(z));
         // Attached even for the keep-alive code, so that message always carries sensor data.
         builder.setSensorData(sb);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setOnGyroscope:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
         callBackSerializeFailedMsg(ProtobufSerializeEnum.ON_GYROSCOPE, e);
      }
      return null;
   }
   /**
    * Builds one TouchPoint for a finger; it is not serialized here and is meant to be collected
    * into the list passed to getOnToucValue. A fresh builder is used for each call, so the shared
    * builders are untouched.
    */
   public Inputv2.OneInputOPData.TouchPoint setOnTouchValues(int action, int fingerId, float x, float y, boolean isDown) {
      Inputv2.OneInputOPData.ToucAction act;
      int cur_action = action;
      // The action is compared as given, so a value that also carries pointer-index bits matches
      // none of the MotionEvent constants below and falls into the default case.
      switch (cur_action) {
         case MotionEvent.ACTION_DOWN:
            act = Inputv2.OneInputOPData.ToucAction.ACTION_DOWN;
            break;
         case MotionEvent.ACTION_UP:
            act = Inputv2.OneInputOPData.ToucAction.ACTION_UP;
            break;
         case MotionEvent.ACTION_MOVE:
            act = Inputv2.OneInputOPData.ToucAction.ACTION_MOVE;
            break;
         case MotionEvent.ACTION_CANCEL:
            act = Inputv2.OneInputOPData.ToucAction.ACTION_CANCEL;
            break;
         case MotionEvent.ACTION_OUTSIDE:
            act = Inputv2.OneInputOPData.ToucAction.ACTION_OUTSIDE;
            break;
         case MotionEvent.ACTION_POINTER_DOWN:
            act = Inputv2.OneInputOPData.ToucAction.ACTION_POINTER_DOWN;
            break;
         case MotionEvent.ACTION_POINTER_UP:
            act = Inputv2.OneInputOPData.ToucAction.ACTION_POINTER_UP;
            break;
         // Any action not listed, such as a hover or scroll action, is sent as ACTION_UP.
         default:
            act = Inputv2.OneInputOPData.ToucAction.ACTION_UP;
            break;
      }
      Inputv2.OneInputOPData.TouchPoint.Builder touchPoint = Inputv2.OneInputOPData.TouchPoint.newBuilder();
      touchPoint.setId(fingerId);
      touchPoint.setFlags(act);
      // Coordinates are truncated to whole pixels, so x 99.9 becomes 99.
      touchPoint.setX((int) x);
      touchPoint.setY((int) y);
      // Status 2 marks a finger that is down and 1 one that is not.
      touchPoint.setStatus(isDown ? 2 : 1);
      return touchPoint.build();
   }

   /**
    * Serializes a PlayStation controller state from gamePadBean: isPs4 true fills the DualShock4
    * payload with the PS4 device, false the DualSense5 payload with the PS5 device. Both layouts
    * take the same bean fields. A failure is reported as XINPUT_KEY.
    */
   public byte[] setPSKeyValue(WLCGGamePadBean gamePadBean, boolean isPs4) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         // The two branches fill different builders with different field names: wButtons becomes
         // padButtons on DS4 and wButtons1 on DS5, and wButtons2 becomes cusButtons on DS4 and
         // wButtons2 on DS5.
         if (isPs4) {
            Inputv2.OneInputOPData.DualShock4.Builder msBder = getDs4DataBuilder();
            msBder.clear();
            msBder.setUserIndex(gamePadBean.getUserIndex());
            msBder.setPadButtons(gamePadBean.getwButtons());
            msBder.setCusButtons(gamePadBean.getwButtons2());
            msBder.setSerialIndex(gamePadBean.getSerialIndex());
            msBder.setBLeftTrigger(gamePadBean.getbLeftTrigger());
            msBder.setBRightTrigger(gamePadBean.getbRightTrigger());
            msBder.setSThumbLX(gamePadBean.getsThumbLX());
            msBder.setSThumbLY(gamePadBean.getsThumbLY());
            msBder.setSThumbRX(gamePadBean.getsThumbRX());
            msBder.setSThumbRY(gamePadBean.getsThumbRY());
             // The device and payload are set after the sub-builder is fully filled, so the
             // finished field values are attached.
             builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_PS4);
             builder.setDS4Data(msBder);
            if (WLinkConfig.openPbLog) {
               WLLog.d(TAG, "ps4:" + builder.toString());
            }
            return builder.build().toByteArray();
         } else {
            Inputv2.OneInputOPData.DualSense5.Builder msBder = getDs5DataBuilder();
            msBder.clear();
            msBder.setUserIndex(gamePadBean.getUserIndex());
            msBder.setWButtons1(gamePadBean.getwButtons());
            msBder.setWButtons2(gamePadBean.getwButtons2());
            msBder.setSerialIndex(gamePadBean.getSerialIndex());
            msBder.setBLeftTrigger(gamePadBean.getbLeftTrigger());
            msBder.setBRightTrigger(gamePadBean.getbRightTrigger());
            msBder.setSThumbLX(gamePadBean.getsThumbLX());
            msBder.setSThumbLY(gamePadBean.getsThumbLY());
            msBder.setSThumbRX(gamePadBean.getsThumbRX());
            msBder.setSThumbRY(gamePadBean.getsThumbRY());
            builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_PS5);
            builder.setDS5Data(msBder);
            if (WLinkConfig.openPbLog) {
               WLLog.d(TAG, "ps5:" + builder.toString());
            }
            return builder.build().toByteArray();
         }
      } catch (Exception e) {
         e.printStackTrace();
         callBackSerializeFailedMsg(ProtobufSerializeEnum.XINPUT_KEY, e);
      }
      return null;
   }

   /**
    * Serializes an XInput gamepad state from gamePadBean's user index, buttons, triggers and both
    * thumbsticks under the XINPUT device. Its message matches setXinPutValue; only the log label
    * and the XINPUT_KEY failure kind differ.
    */
   public byte[] setXinPutKeyValue(int lastWbuttons, WLCGGamePadBean gamePadBean) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         Inputv2.OneInputOPData.GamePad.Builder msBder = getGamePadBuilder();
         msBder.clear();
         msBder.setUserIndex(gamePadBean.getUserIndex());
         msBder.setWButtons(gamePadBean.getwButtons());
         msBder.setBLeftTrigger(gamePadBean.getbLeftTrigger());
         msBder.setBRightTrigger(gamePadBean.getbRightTrigger());
         msBder.setSThumbLX(gamePadBean.getsThumbLX());
         msBder.setSThumbLY(gamePadBean.getsThumbLY());
         msBder.setSThumbRX(gamePadBean.getsThumbRX());
         msBder.setSThumbRY(gamePadBean.getsThumbRY());
         builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_XINPUT);
         builder.setGamePad(msBder);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setXinPutKeyValue:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
         callBackSerializeFailedMsg(ProtobufSerializeEnum.XINPUT_KEY, e);
      }
      return null;
   }

   /**
    * Builds the same XInput message as setXinPutKeyValue, but labels its log line differently and
    * reports failures as XINPUT_JOYSTICK.
    */
   public byte[] setXinPutValue(int lastWbuttons, WLCGGamePadBean gamePadBean) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         Inputv2.OneInputOPData.GamePad.Builder msBder = getGamePadBuilder();
         msBder.clear();
         msBder.setUserIndex(gamePadBean.getUserIndex());
         msBder.setWButtons(gamePadBean.getwButtons());
         msBder.setBLeftTrigger(gamePadBean.getbLeftTrigger());
         msBder.setBRightTrigger(gamePadBean.getbRightTrigger());
         msBder.setSThumbLX(gamePadBean.getsThumbLX());
         msBder.setSThumbLY(gamePadBean.getsThumbLY());
         msBder.setSThumbRX(gamePadBean.getsThumbRX());
         msBder.setSThumbRY(gamePadBean.getsThumbRY());
         builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_XINPUT);
         builder.setGamePad(msBder);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setXinPutValue:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
         callBackSerializeFailedMsg(ProtobufSerializeEnum.XINPUT_JOYSTICK, e);
      }
      return null;
   }

   /**
    * Mouse move where the cursor position (curX, curY) and the mouse position (posX, posY) are
    * given separately, each truncated toward zero. On an exception it only prints the stack trace
    * and returns null; no failure listener is called.
    */
   public byte[] setMouseMoveValue(float curX, float curY, float posX, float posY) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_MOUSE);
         Inputv2.OneInputOPData.Mouse.Builder msBder = getMouseBuilder();
         msBder.clear();
         Inputv2.OneInputOPData.MouseAction action = Inputv2.OneInputOPData.MouseAction.MOUSE_MOV;
         msBder.setAction(action);
         Inputv2.CoordinatePos.Builder mousePos = getMousePos();
         mousePos.clear();
         mousePos.setX((int) posX);
         mousePos.setY((int) posY);
         msBder.setMousePos(mousePos);
         Inputv2.CoordinatePos.Builder mouseCurPos = getMouseCurPos();
         mouseCurPos.clear();
         mouseCurPos.setX((int) curX);
         mouseCurPos.setY((int) curY);
         msBder.setCursorPos(mouseCurPos);
         builder.setMouse(msBder);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setMouseMoveValue:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }
   /**
    * Mouse button or wheel event with separate cursor and mouse positions, where button chooses
    * the button and state gives pressed, moving or released. On an exception it only prints the
    * stack trace and returns null, without calling the failure listener.
    */
   public byte[] setMouseKeyValue(int flag, int button, int state, int curX, int curY, int posX, int posY) {
      try {
         Inputv2.OneInputOPData.Builder builder = getOneInputOPData();
         builder.clear();
         builder.setOpDevice(Inputv2.OpMappingDevice.OP_MAPPING_DEV_MOUSE);
         Inputv2.OneInputOPData.Mouse.Builder msBder = getMouseBuilder();
         // MOUSE_BEGIN stays as the action when button matches no case, and then no wheel value is
         // set.
         Inputv2.OneInputOPData.MouseAction mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_BEGIN;
         msBder.clear();
         // state 8210 or 0 means pressed, 8213 or 2 means moving
         switch (button) {
            // For each button, the state is tested in order: pressed gives DOWN, moving gives
            // MOUSE_MOV, and any other state gives UP. Example: button 8195 with state 2 gives
            // MOUSE_MOV, and with state 1 gives MOUSE_BUTTON_RIGHT_UP.
            case 1:
            case 8194:
               if (state == 8210 || state == 0) {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_DOWN;
               } else if (state == 8213 || state == 2) {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_MOV;
               } else {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_UP;
               }
               break;
            case 0:
            case 8195:
               if (state == 8210 || state == 0) {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_RIGHT_DOWN;
               } else if (state == 8213 || state == 2) {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_MOV;
               } else {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_RIGHT_UP;
               }
               break;
            case -1:
            case 8196:
               if (state == 8210 || state == 0) {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_MIDDLE_DOWN;
               } else if (state == 8213 || state == 2) {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_MOV;
               } else {
                  mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_MIDDLE_UP;
               }
               break;
            // Wheel cases ignore state and send a fixed 120 or -120 wheel step.
            case 120:
            case 8197:
               mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_WHEEL;
               msBder.setWheel(120);
               break;
            case -120:
            case 8198:
               mAction = Inputv2.OneInputOPData.MouseAction.MOUSE_WHEEL;
               msBder.setWheel(-120);
               break;
         }
         msBder.setAction(mAction);
         Inputv2.CoordinatePos.Builder mousePos = getMousePos();
         mousePos.clear();
         mousePos.setX(posX);
         mousePos.setY(posY);
         msBder.setMousePos(mousePos);
         Inputv2.CoordinatePos.Builder mouseCurPos = getMouseCurPos();
         mouseCurPos.clear();
         mouseCurPos.setX(curX);
         mouseCurPos.setY(curY);
         msBder.setCursorPos(mouseCurPos);
         builder.setMouse(msBder);
         if (WLinkConfig.openPbLog) {
            WLLog.d(TAG, "setMouseKeyValue:" + builder.toString());
         }
         return builder.build().toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Sends the failure kind and exception to the registered listener; with no listener set, the
    * failure is seen only through the printed stack trace.
    */
   private void callBackSerializeFailedMsg(ProtobufSerializeEnum protobufSerializeEnum, Exception e) {
      if (mProtobufSerializeFailListener != null) {
         mProtobufSerializeFailListener.happenFailed(protobufSerializeEnum, e);
      }
   }

   /**
    * Optional receiver of serialization failures; null turns reporting off.
    */
   public ProtobufSerializeFailListener mProtobufSerializeFailListener;

   /**
    * Replaces any earlier listener; passing null stops further failure callbacks.
    */
   public void setProtobufSerializeFailListener(ProtobufSerializeFailListener protobufSerializeFailListener) {
      mProtobufSerializeFailListener = protobufSerializeFailListener;
   }
}

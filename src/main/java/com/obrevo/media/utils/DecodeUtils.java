/*
 * Queries the device's media codecs and display to answer decoder questions. Decoder lookups go
 * through initMediaCodecList, which fills the shared static mDecoderCodecInfoList once with every
 * non-encoder codec. They then filter that list with checkDecoderMediaCodecInfo by MIME type and
 * by hardware or software naming. getHdrInfo and getTvTunInfo instead build report strings: the
 * first gives display HDR types plus HDR and Dolby Vision profiles of HEVC and Dolby Vision
 * decoders as JSON, and the second parses vendor media_codecs XML files with TunHandler to list
 * decoders that declare tunneled playback. JSON and XML errors in these report paths are printed
 * and swallowed rather than thrown.
 */
package com.obrevo.media.utils;

import android.app.Application;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

@Keep
public class DecodeUtils {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG(DecodeUtils.class
            .getSimpleName());

    /**
     * Cache of decoder (non-encoder) infos from the REGULAR_CODECS query, filled lazily by
     * initMediaCodecList and shared by all callers; it is null or empty until the first lookup.
     */
    public static List<MediaCodecInfo> mDecoderCodecInfoList;

    /**
     * 软解码器tag
     */
    public static final String SOFTWARE_DECODER_TAG_OMX = "omx.google.";
    /**
     * Like the OMX prefix above, this Codec2 prefix marks the platform's software decoders. Both
     * prefixes are lowercase because codec names are lowercased before they are compared.
     */
    public static final String SOFTWARE_DECODER_TAG_C2 = "c2.android.";

    /**
     * 根据mimeType查找支持的codecInfo;
     *
     * @param mimeType mimeType
     * @return codecInfo
     */
    public static List<MediaCodecInfo> findDecoderMediaCodecInfo(String mimeType, DecoderTypeEnum type) {
        List<MediaCodecInfo> decoderList = new ArrayList<MediaCodecInfo>();

        // Populates the cache on first use, so the loop below sees every regular decoder.
        initMediaCodecList();
        // The result keeps MediaCodecList order; an unmatched MIME type gives an empty list, never
        // null.
        for (MediaCodecInfo info : mDecoderCodecInfoList) {
            if (checkDecoderMediaCodecInfo(info, mimeType, type)) {
                decoderList.add(info);
            }
        }
        WLLog.e(TAG, "not find[" + mimeType + "] [" + type.getName() + "], will retrun null!!!");
        return decoderList;
    }

    /**
     * Accepts only decoders that list mimeType (case-insensitive) and whose lowercased name fits
     * the requested kind. HARDWARE means an 'omx.' or 'c2.' name outside the platform prefixes,
     * and SOFTWARE means a platform prefix. For example 'c2.android.hevc.decoder' passes SOFTWARE
     * only, 'c2.vendor.hevc.decoder' passes HARDWARE only, and a name starting with neither 'omx.'
     * nor 'c2.' passes neither; null info or an empty mimeType gives false.
     */
    public static boolean checkDecoderMediaCodecInfo(MediaCodecInfo info, String mimeType, DecoderTypeEnum type) {
        if (info == null || TextUtils.isEmpty(mimeType)) {
            return false;
        }
        if (!info.isEncoder()) {
            String codecName = info.getName();
            if (TextUtils.isEmpty(codecName)) {
                return false;
            }
            // Lowercasing lets mixed-case names such as 'OMX.google.x' match the lowercase
            // prefixes.
            codecName = codecName.toLowerCase();
            for (String supportType : info.getSupportedTypes()) {
                if (!TextUtils.isEmpty(supportType)
                        && supportType.equalsIgnoreCase(mimeType)) {
                    switch (type) {
                        case HARDWARE:
                            if (codecName.startsWith("omx.")
                                    && !codecName.startsWith(SOFTWARE_DECODER_TAG_OMX)) {
                                return true;
                            }
                            if (codecName.startsWith("c2.")
                                    && !codecName.startsWith(SOFTWARE_DECODER_TAG_C2)) {
                                return true;
                            }
                            // A failed name test leaves only the switch; the loop goes on over the
                            // remaining supported types, whose outcome is the same because the
                            // name does not change.
                            break;
                        case SOFTWARE:
                            if (codecName.startsWith(SOFTWARE_DECODER_TAG_OMX)) {
                                return true;
                            } else if (codecName.startsWith(SOFTWARE_DECODER_TAG_C2)) {
                                return true;
                            }
                            break;
                        // Any other enum value is rejected outright.
                        default:
                            return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 初始化MediaCodecList get所有codecInfo
     */
    public static void initMediaCodecList() {
        // Creates the list on first call. If the query yields no decoders the cache stays empty,
        // and each later call queries again.
        if (mDecoderCodecInfoList == null) {
            mDecoderCodecInfoList = new ArrayList<MediaCodecInfo>();
        }
        if (mDecoderCodecInfoList.isEmpty()) {
            // REGULAR_CODECS lists only codecs suited to regular buffer-to-buffer use, unlike the
            // ALL_CODECS query in getHdrInfo.
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            Collections.addAll(mDecoderCodecInfoList, mediaCodecList.getCodecInfos());
            // Encoders are dropped through the iterator's remove, which avoids the
            // ConcurrentModificationException that removing inside a for-each would raise.
            Iterator<MediaCodecInfo> it = mDecoderCodecInfoList.iterator();
            while (it.hasNext()) {
                MediaCodecInfo codecInfo = it.next();
                if (codecInfo.isEncoder()) {
                    it.remove();
                }
            }
            for (MediaCodecInfo codeInfo : mDecoderCodecInfoList) {
                WLLog.debug_d(TAG, "codeInfo=" + codeInfo.getName());
            }
        }
    }

    /**
     * Reports whether the codec declares the low-latency feature for mineType. It is false for
     * null or empty input, below API 30 where that feature constant does not exist, and whenever
     * the capability query throws, for example when the codec does not support that type.
     */
    public static boolean isSupportLowLatency(MediaCodecInfo codecInfo, String mineType) {
        boolean isSupportLowLatency = false;
        if (codecInfo != null && !TextUtils.isEmpty(mineType)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    isSupportLowLatency = codecInfo.getCapabilitiesForType(mineType)
                            .isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency);
                    WLLog.d(TAG, "codec[" + codecInfo.getName() + "] mimeType[" + mineType + "] support LowLatency = " + isSupportLowLatency);
                } else {
                    WLLog.w(TAG, "is below android [30] not support LowLatency");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            WLLog.d(TAG, "isSupportLowLatency: codecInfo is null");
        }
        return isSupportLowLatency;
    }


    /**
     * Builds a JSON string with up to two keys. display_hdr_dolby_ability is present only on API
     * 24+ when the default display reports a known HDR type. codec_ability maps decoder names to
     * HDR profile details.
     */
    public static String getHdrInfo(Application application) {
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        JSONObject hdrInfo = new JSONObject();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            StringBuilder sb = new StringBuilder();

            Display.HdrCapabilities cap = display.getHdrCapabilities();
            // Each known type adds its label plus ' > ', so a display with HDR10 and HLG gives
            // 'HDR10 > HLG > '; unknown type values add nothing.
            for (int i = 0; i < cap.getSupportedHdrTypes().length; i++) {
                int hdrType = cap.getSupportedHdrTypes()[i];
                if (hdrType == Display.HdrCapabilities.HDR_TYPE_HDR10) {
                    sb.append("HDR10 > ");
                } else if (hdrType == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                    sb.append("DOLBY_VISION > ");
                } else if (hdrType == Display.HdrCapabilities.HDR_TYPE_HLG) {
                    sb.append("HLG > ");
                } else if (hdrType == Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS) {
                    sb.append("HDR_TYPE_HDR10_PLUS > ");
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                WLLog.debug_d(TAG, "xyz+ " + sb.toString());
                try {
                    hdrInfo.put("display_hdr_dolby_ability", sb.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Scans ALL_CODECS directly instead of the decoder cache, so this report does not depend
        // on initMediaCodecList.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
        JSONArray jsonArray = null;
        JSONObject object = new JSONObject();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (!codecInfo.isEncoder()) {
                // A fresh array per decoder collects one object for each HEVC or Dolby Vision type
                // it supports; decoders with neither type leave it empty.
                jsonArray = new JSONArray();
                for (int i = 0; i < codecInfo.getSupportedTypes().length; i++) {
                    String type = codecInfo.getSupportedTypes()[i];
                    if (type.equals("video/dolby-vision")
                            || type.equals("video/hevc")) {
                        JSONObject jsonObject = getSupportInfoByTypeName(codecInfo, type);
                        if (jsonObject != null) {
                            jsonArray.put(jsonObject);
                        }
                    }
                }
                // Comparing the serialized text with '[]' tests for emptiness. Each matching type
                // adds an object even when it has no HDR profiles, so an HEVC decoder without any
                // still appears, with an empty list for that type.
                if (!"[]".equals(jsonArray.toString())) {
                    try {
                        object.put(codecInfo.getName(), jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            hdrInfo.put("codec_ability", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WLLog.debug_d(TAG, "xyz getHdrInfo: " + hdrInfo.toString());
        return hdrInfo.toString();

    }

    /**
     * Returns a one-key object mapping type to an array of {label: 'Profile: p, Level: l'}
     * entries. There is one entry per profile-level pair whose profile matches an HDR10, HDR10+ or
     * Dolby Vision constant, and other profiles add nothing. The method returns null only for an
     * empty type, and getCapabilitiesForType throws if the codec lacks that type.
     */
    public static JSONObject getSupportInfoByTypeName(MediaCodecInfo codecInfo, String type) {
        if (!TextUtils.isEmpty(type)) {
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type);
            JSONObject typeJson = new JSONObject();
            JSONArray levelArray = new JSONArray();
            JSONObject object = null;
            // A codec can list the same profile at several levels, which gives several entries
            // with the same label.
            for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities.profileLevels) {
                object = new JSONObject();
                StringBuilder sb = new StringBuilder();

                if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10) {
                    sb.append("Support HDR10");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus) {
                    sb.append("Support HDRPLUS");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvavPen) {
                    //杜比DolbyVisionProfileDvav.pen
                    sb.append("Support 杜比DolbyVisionProfileDvavPen");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvavPer) {
                    //杜比DolbyVisionProfileDvav.per
                    sb.append("Support 杜比DolbyVisionProfileDvavPer");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDen) {
                    //杜比DolbyVisionProfileDvhe.den
                    sb.append("Support 杜比DolbyVisionProfileDvheDen");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDer) {
                    //杜比DolbyVisionProfileDvhe.der
                    sb.append("Support 杜比DolbyVisionProfileDvheDer");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDtb) {
                    //杜比DolbyVisionProfileDvhe.dtb
                    sb.append("Support 杜比DolbyVisionProfileDvheDtb");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDth) {
                    //杜比DolbyVisionProfileDvhe.dth
                    sb.append("Support 杜比DolbyVisionProfileDvheDth");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDtr) {
                    //杜比DolbyVisionProfileDvhe.dtr
                    sb.append("Support 杜比DolbyVisionProfileDvheDtr");
                } else if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheStn) {
                    //杜比DolbyVisionProfileDvhe.stn
                    sb.append("Support 杜比DolbyVisionProfileDvheStn");
                }

                // An empty builder means the profile matched none of the labels above, so it is
                // left out of the JSON.
                if(!TextUtils.isEmpty(sb.toString())){
                    try {
                        object.put(sb.toString(), "Profile: " + profileLevel.profile + ", Level: " + profileLevel.level);
                        levelArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            try {
                typeJson.put(type, levelArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return typeJson;
        }

        return null;

    }

    /**
     * Lists the files in /vendor/etc whose names start with media_codecs and parses each as XML
     * with TunHandler. It returns a JSON array string with one entry per tunneled-playback feature
     * found, in file order. The result is an empty string when nothing is found, when the
     * directory cannot be listed, or when any file fails to open or parse, since the catch sits
     * outside the loop and drops entries already gathered.
     */
    public static String getTvTunInfo(Application application) {
        File path = new File("/vendor/etc");
        try {
            File[] files = path.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if (name.startsWith("media_codecs")) {
                        return true;
                    }
                    return false;
                }
            });
            JSONArray jsonArray = new JSONArray();
            // listFiles yields null when the directory is missing or unreadable, which is handled
            // the same as finding no files.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // try-with-resources closes each stream even when parsing throws; a new parser
                    // is built for every file.
                    try (InputStream inStream = new FileInputStream(files[i])) {
                    final SAXParserFactory factory = SAXParserFactory.newInstance();
                    final SAXParser saxParser = factory.newSAXParser();
                    XMLReader xr = saxParser.getXMLReader();

                    // 收集支持tunneled-playback的解码器信息
                    TunHandler handler = new TunHandler(new OnFindTunModeListener() {
                        @Override
                        public void onResult(String text) {
                            jsonArray.put(text);
                        }
                    });
                    // The listener appends to the one array declared before the loop, so results
                    // from all files accumulate together.
                    xr.setContentHandler(handler);
                    xr.parse(new InputSource(inStream));
                    }
                }
            }
            WLLog.d(TAG, "xyz+ getTvTunInfo :" + jsonArray.toString());

            // An array with no entries serializes as '[]', which falls through to the empty-string
            // result.
            if (!"[]".equals(jsonArray.toString())) {
                return jsonArray.toString();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";

    }


    /**
     * SAX handler that remembers the name and type attributes of the latest MediaCodec start tag.
     * For each Feature tag named tunneled-playback it reports a line such as 'name: N, type: T,
     * support:tunneled-playback' to the listener. The remembered values are never reset, so a
     * MediaCodec tag missing an attribute keeps the previous codec's value.
     */
    public static class TunHandler extends DefaultHandler {
        public final OnFindTunModeListener listener;
        public String codecName;
        public String codecType;

        public TunHandler(OnFindTunModeListener listener) {
            // 构造方法
            this.listener = listener;
            // These empty defaults are what a Feature seen before any MediaCodec tag reports.
            codecName = "";
            codecType = "";
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if (qName.equals("MediaCodec")) {
                for (int i = 0, count = attributes.getLength(); i < count; i++) {
                    String qName1 = attributes.getQName(i);
                    String value = attributes.getValue(qName1);
                    if (qName1.equals("name")) {
                        codecName = value;
                    } else if (qName1.equals("type")) {
                        codecType = value;
                    }

                }

            } else if (qName.equals("Feature")) {
                for (int i = 0, count = attributes.getLength(); i < count; i++) {
                    String qName1 = attributes.getQName(i);
                    String value = attributes.getValue(qName1);
                    // Other Feature names and other attributes are ignored; since XML forbids
                    // duplicate attributes, one Feature element reports at most once.
                    if (qName1.equals("name") && value.equals("tunneled-playback")) {
                        WLLog.debug_d(TAG, "xyz Feature attributes =  , qName1=" + qName1 + ", value =" + value);
                        listener.onResult("name: " + codecName + ", type: " + codecType + ", support:" + value);
                    }

                }

            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);

        }

    }

    /**
     * Receives one formatted line per tunneled-playback feature; TunHandler calls it synchronously
     * during parsing.
     */
    public interface OnFindTunModeListener {
        public void onResult(String name);
    }


}

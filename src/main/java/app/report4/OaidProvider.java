/*
 * Supplies an OAID by reflectively calling obtainOaid and isSupported on whatever object
 * keyguardManager holds; the Context constructor sets it to the keyguard system service. The
 * no-argument constructor, reached through getInstance, instead makes both fields concurrent maps.
 * It fills them from every META-INF/smack.providers resource that the loaders from getClassLoaders
 * can see. Each file is walked with an XML pull parser, storing iqProvider entries in
 * keyguardManager and extensionProvider entries in context, keyed by buildKey. fetchOaid reports
 * through the callback only when the reflective call returns a value, and isSupported turns every
 * failure into false.
 */
package app.report4;

import android.app.KeyguardManager;
import android.content.Context;

import com.xiaomi.account.privacy_data.oaid.OAIDException;
import com.xiaomi.push.e_2;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import oaid.OaidCallback;
import oaid.OaidReceiver;
import oaid.OaidSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class OaidProvider implements OaidSource {

    public static OaidProvider instance;

    // Holds the Context, or the extension provider map when built without one.
    public Object context;

    // Holds the KeyguardManager, or the IQ provider map when built without a Context.
    public Object keyguardManager;

    public OaidProvider() {
        this.context = new ConcurrentHashMap<>();
        this.keyguardManager = new ConcurrentHashMap<>();
        try {
            // Loading errors are caught at the end of the constructor, so an instance is still
            // built with whatever maps were filled before the failure.
            ClassLoader[] classLoaders = getClassLoaders();
            for (ClassLoader cl : classLoaders) {
                Enumeration<URL> resources = cl.getResources("META-INF/" + "smack.providers");
                while (resources.hasMoreElements()) {
                    URL url = resources.nextElement();
                    InputStream inputStream = null;
                    try {
                        inputStream = url.openStream();
                        XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
                        newPullParser.setFeature("", true);
                        newPullParser.setInput(inputStream, "UTF-8");
                        int eventType = newPullParser.getEventType();
                        do {
                            // Event 2 is XmlPullParser.START_TAG; the loop runs until event 1,
                            // END_DOCUMENT.
                            if (eventType == 2) {
                                if (newPullParser.getName().equals("iqProvider")) {
                                    // Assumes each entry has three child elements in a fixed
                                    // order, each preceded by one text event. The two next calls
                                    // step over that text and the child's start tag, and nextText
                                    // returns the child's text.
                                    newPullParser.next();
                                    newPullParser.next();
                                    String elementName = newPullParser.nextText();
                                    newPullParser.next();
                                    newPullParser.next();
                                    String name = newPullParser.nextText();
                                    newPullParser.next();
                                    newPullParser.next();
                                    String className = newPullParser.nextText();
                                    String key = buildKey(elementName, name);
                                    // An existing key keeps its first registration, so a file seen
                                    // twice, or a later file with the same element and name,
                                    // changes nothing.
                                    if (!((Map) this.keyguardManager).containsKey(key)) {
                                        try {
                                            Class<?> cls = Class.forName(className);
                                            // Provider classes are stored as a new instance, the
                                            // other accepted type as its Class object, and any
                                            // other class is not stored. Exceptions other than
                                            // ClassNotFoundException, such as from newInstance,
                                            // reach the outer catch and end loading of all
                                            // remaining resources.
                                            if (IqProvider.class.isAssignableFrom(cls)) {
                                                ((Map) this.keyguardManager).put(key, cls.newInstance());
                                            } else if (e_2.class.isAssignableFrom(cls)) {
                                                ((Map) this.keyguardManager).put(key, cls);
                                            }
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    if (newPullParser.getName().equals("extensionProvider")) {
                                        newPullParser.next();
                                        newPullParser.next();
                                        String elementName2 = newPullParser.nextText();
                                        newPullParser.next();
                                        newPullParser.next();
                                        String name2 = newPullParser.nextText();
                                        newPullParser.next();
                                        newPullParser.next();
                                        String className2 = newPullParser.nextText();
                                        String key2 = buildKey(elementName2, name2);
                                        if (!((Map) this.context).containsKey(key2)) {
                                            try {
                                                Class<?> cls2 = Class.forName(className2);
                                                if (ExtensionProvider.class.isAssignableFrom(cls2)) {
                                                    ((Map) this.context).put(key2, cls2.newInstance());
                                                } else if (PacketExtension.class.isAssignableFrom(cls2)) {
                                                    ((Map) this.context).put(key2, cls2);
                                                }
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }

                            eventType = newPullParser.next();
                        } while (eventType != 1);
                    } finally {
                        try {
                            // If openStream failed, inputStream is still null and the resulting
                            // exception is dropped here.
                            inputStream.close();
                        } catch (Exception e) {
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OaidProvider(Context context) {
        this.context = context;
        this.keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
    }

    /**
     * Lazily builds one shared instance with the no-argument constructor, so only the first call
     * scans the provider resources.
     */
    public static synchronized OaidProvider getInstance() {
        OaidProvider provider;
        synchronized (OaidProvider.class) {
            if (instance == null) {
                instance = new OaidProvider();
            }
            provider = instance;
        }
        return provider;
    }

    public final String buildKey(String str, String str2) {
        StringBuilder sbA = androidx.activity.result.a_2.a("", str, "");
        if (str != null) {
            androidx.concurrent.futures.b_2.c(sbA, "<", str2, "/>");
        }
        return sbA.toString();
    }

    public final ClassLoader[] getClassLoaders() {
        // Own class loader first, then the thread context loader. Nulls are dropped, so the result
        // holds zero to two loaders and may list the same loader twice.
        ClassLoader[] classLoaderArr = {OaidProvider.class.getClassLoader(), Thread.currentThread().getContextClassLoader()};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 2; i++) {
            ClassLoader classLoader = classLoaderArr[i];
            if (classLoader != null) {
                arrayList.add(classLoader);
            }
        }
        return (ClassLoader[]) arrayList.toArray(new ClassLoader[arrayList.size()]);
    }

    @Override // oaid.OaidSource
    public final void fetchOaid(OaidCallback callback) {
        // With no context or no manager, the callback is never invoked.
        if (this.context == null) {
            return;
        }
        if (this.keyguardManager == null) {
            new OAIDException("KeyguardManager not found");
            return;
        }
        try {
            // getDeclaredMethod searches only the runtime class's own methods, so an inherited
            // obtainOaid is not found and the call ends in the empty catch.
            Method declaredMethod = this.keyguardManager.getClass().getDeclaredMethod("obtainOaid", new Class[0]);
            Object objInvoke = declaredMethod.invoke(this.keyguardManager, new Object[0]);
            // A null result and every reflection failure end in the empty catch, so the callback
            // runs only when a value is obtained.
            if (objInvoke == null) {
                throw new OAIDException("OAID obtain failed");
            }
            String oaid = objInvoke.toString();
            ((OaidReceiver) callback).onOaidReceived(oaid);
        } catch (Exception e) {
        }
    }

    @Override // oaid.OaidSource
    public final boolean isSupported() {
        if (this.context == null) {
            return false;
        }
        if (this.keyguardManager == null) {
            return false;
        }
        try {
            // A missing method, a null result or a non-Boolean result all end in false.
            Method declaredMethod = this.keyguardManager.getClass().getDeclaredMethod("isSupported", new Class[0]);
            Object objInvoke = declaredMethod.invoke(this.keyguardManager, new Object[0]);
            Objects.requireNonNull(objInvoke);
            return ((Boolean) objInvoke).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Replacement for the app's servers (backend stand-in, not the real service): turns the protobuf
 * lite messages the server builds into the JSON that the client's HTTP converters
 * (net/entities/RequestEntities.kt, toLink*Rsp) read, and long-link request messages into the same
 * parameter objects that the HTTP requests carry. Keys are the .proto field names, enums their
 * numbers; a page module's data bytes become the module object its moduleType names.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.xiaomi.tinygame.proto.page.Page;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

public final class ProtoJson {

    private ProtoJson() {
    }

    public static JsonObject toJson(MessageLite message) {
        JsonObject json = new JsonObject();
        Class<?> type = message.getClass();
        for (Field field : type.getDeclaredFields()) {
            String javaName = field.getName();
            if (Modifier.isStatic(field.getModifiers()) || !javaName.endsWith("_")
                    || javaName.startsWith("bitField") || javaName.startsWith("memoized")) {
                continue;
            }
            String name = javaName.substring(0, javaName.length() - 1);
            try {
                Method has = findHas(type, name);
                if (has != null && !(Boolean) has.invoke(message)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(message);
                if (message instanceof Page.PageModule && "data".equals(name)) {
                    json.add(name, moduleData((Page.PageModule) message));
                } else {
                    json.add(name, toElement(value));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("field " + javaName + " of " + type.getName(), e);
            }
        }
        return json;
    }

    private static Method findHas(Class<?> type, String name) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            return type.getMethod("has" + cap);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static JsonElement toElement(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof MessageLite) {
            return toJson((MessageLite) value);
        }
        if (value instanceof ByteString) {
            return new JsonPrimitive(((ByteString) value).toStringUtf8());
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) {
                array.add(toElement(item));
            }
            return array;
        }
        return new JsonPrimitive(value.toString());
    }

    /** The module message that a page module's bytes hold, by the client's moduleType table. */
    private static JsonElement moduleData(Page.PageModule module) {
        try {
            ByteString data = module.getData();
            switch (module.getModuleType()) {
                case 4:
                case 5:
                case 9:
                    return toJson(Page.GameVideoModule.parseFrom(data));
                case 6:
                    return toJson(Page.GameRankModule.parseFrom(data));
                case 7:
                    return toJson(Page.SearchHistoryModule.parseFrom(data));
                case 8:
                case 12:
                    return toJson(Page.HotWordsModule.parseFrom(data));
                case 13:
                case 14:
                case 17:
                    return toJson(Page.MenuModule.parseFrom(data));
                default:
                    return toJson(Page.GameModule.parseFrom(data));
            }
        } catch (Exception e) {
            return JsonNull.INSTANCE;
        }
    }
}

package app.hook;

public interface PatchProvider {
    boolean isSupport();
    Object getValue();
}

package drariro.callback;

public interface CompleteListener {
    void onComplete();
}

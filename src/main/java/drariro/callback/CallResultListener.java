package drariro.callback;

/** Reports the result of each long-link call; the report registry holds them. */
public interface CallResultListener {
}

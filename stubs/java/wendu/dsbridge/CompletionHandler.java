// Stand-in for the JS-bridge library's reply handle (wendu.dsbridge.CompletionHandler): a native method
// answers the page with complete(value); complete() answers with no value; setProgressData sends an
// intermediate value and keeps the call open.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T value);

    default void complete() {
        complete(null);
    }

    default void setProgressData(T value) {
    }
}

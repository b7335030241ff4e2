// Stand-in for Logger 1.x (com.orhanobut:logger), which no registry serves: the printer that a tag selects.
package com.orhanobut.logger;

public interface Printer {

    void d(String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);
}

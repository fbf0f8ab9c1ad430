/*
 * Hook that lets a component fill fields on the App instance.
 */
package app.wiring;

import com.example.app.App;

public interface AppConfigurer {
    void configure(App base);
}

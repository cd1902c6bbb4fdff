/*
 * Connects the activity lifecycle to Compose by installing the UI once, in onCreate.
 */
package org.dorviria.app.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** Hosts the Compose UI: [App] inside [AppTheme]. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This call must come first; Android requires it before the activity's own setup.
        super.onCreate(savedInstanceState)
        // savedInstanceState is not read here.
        setContent { AppTheme { App() } }
    }
}

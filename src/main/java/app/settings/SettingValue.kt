package app.settings

import androidx.compose.runtime.State

/** A settings row's current value, of whatever type the row's setting has. */
typealias SettingValue = State<*>

package com.braririx.app

import kotlinx.coroutines.Dispatchers

/** The main-thread dispatcher that `launch(UI)` names. */
val UI = Dispatchers.Main

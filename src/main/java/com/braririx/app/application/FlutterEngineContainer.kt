/*
 * Pairs a Flutter engine with a name for keeping it together.
 */
package com.braririx.app.application

import io.flutter.embedding.engine.FlutterEngine

class FlutterEngineContainer(val engine: FlutterEngine, val name: String)

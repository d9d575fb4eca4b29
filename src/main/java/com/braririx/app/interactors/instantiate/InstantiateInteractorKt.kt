package com.braririx.app.interactors.instantiate

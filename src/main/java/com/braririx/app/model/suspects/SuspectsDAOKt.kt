package com.braririx.app.model.suspects

// Short aliases for the suspects table and its column names
typealias SuspectEntityTable = SuspectEntity.Companion.table

typealias SuspectEntityColumns = SuspectEntity.Companion.table.column

package res

import cz.calbetix.test.R

// Names the code uses for aapt's R classes of this app.
typealias StringIds = R.string
typealias StringResource = R.string
typealias PluralStringIds = R.plurals
typealias ColorIds = R.color
typealias ColorRes = R.attr
typealias ColorResource = R.attr
typealias DrawableIds = R.drawable
typealias DimenIds = R.dimen
typealias StyleableRes = R.styleable
typealias ViewIds = R.id
typealias XmlResource = R.xml

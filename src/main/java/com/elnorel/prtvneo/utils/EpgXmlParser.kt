/*
 * Turns an XML string into a flat list of EpgProgram objects in one pull-parser pass. A programme
 * start tag opens a new entry from its channel, start and stop attributes; title, desc, category
 * and icon tags seen while an entry is open replace it with an updated copy; the matching end tag
 * appends it to the result and closes it.
 */
package com.elnorel.prtvneo.utils

import android.util.Log
import com.elnorel.prtvneo.models.EpgProgram
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

fun parseEpgXml(xml: String): List<EpgProgram> {
    val programe = mutableListOf<EpgProgram>()
    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()
    parser.setInput(StringReader(xml))

    Log.d("EPG", "Parser XML inițializat corect.")


    var event = parser.eventType
    var currentProgram: EpgProgram? = null

    Log.d("EPG", "Începem parsarea XML...")

    var count = 0

    while (event != XmlPullParser.END_DOCUMENT) {
        when (event) {
            XmlPullParser.START_TAG -> {
                when (parser.name) {
                    "programme" -> {
                        // Missing attributes become empty strings rather than null; start and stop
                        // stay raw text, not converted to timestamps.
                        val channelId = parser.getAttributeValue(null, "channel") ?: ""
                        val startRaw = parser.getAttributeValue(null, "start") ?: ""
                        val endRaw = parser.getAttributeValue(null, "stop") ?: ""

                        currentProgram = EpgProgram(
                            0,
                            0,
                            "",
                            "",
                            startRaw,
                            endRaw,
                            channelId,
                            0L,
                            0L,
                            null,
                            0,
                            0,
                            "",
                            null
                        )
                    }

                    "title" -> currentProgram?.let {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the following next() moves past it.
                        currentProgram = it.copy(title = parser.nextText())
                    }

                    "desc" -> currentProgram?.let {
                        currentProgram = it.copy(description = parser.nextText())
                    }

                    "category" -> currentProgram?.let {
                        currentProgram = it.copy(category = parser.nextText())
                    }

                    "icon" -> currentProgram?.let {
                        // Takes the icon's src, keeping the previous value when the attribute is
                        // absent.
                        currentProgram = it.copy(
                            channelLogoUrl = parser.getAttributeValue(null, "src") ?: it.channelLogoUrl
                        )
                    }
                }
            }

            XmlPullParser.END_TAG -> {
                val program = currentProgram
                // Only a closing programme tag with an open entry adds it; resetting to null makes
                // any title, desc, category or icon tag outside a programme get ignored.
                if (parser.name == "programme" && program != null) {
                    programe.add(program)
                    count++
                    if (count % 500 == 0) {
                        Log.d("EPG", "Parsed $count programe...")
                    }
                    currentProgram = null
                }
            }
        }
        event = parser.next()
    }
    Log.d("EPG", "Parsarea XML finalizată. Total programe: ${programe.size}")


    return programe
}

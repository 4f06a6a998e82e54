/*
 * Kotlin wrappers that give Java code plain static entry points into Compose and Material 3
 * members. @JvmName places each wrapper in the ComposeCalls class under the library member's own
 * name, so Java calls read like the Kotlin ones. Each wrapper passes its arguments straight
 * through in the library's order. The default values here help only Kotlin callers: without
 * @JvmOverloads, Java passes every parameter explicitly. The file-wide opt-in covers the
 * experimental ExposedDropdownMenu and menuAnchor APIs used below.
 */
@file:JvmName("ComposeCalls")
@file:OptIn(ExperimentalMaterial3Api::class)

package app.audio.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Java cannot call these library members (mangled names, scope members): the Java files call
// these helpers under the library's names, with the library's parameters and defaults.

@Composable
@JvmName("Text")
fun textCall(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) = Text(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
)

/**
 * Draws a Material 3 horizontal divider. When no thickness or color is given, they fall back to
 * DividerDefaults.
 */
@Composable
@JvmName("HorizontalDivider")
fun dividerCall(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color,
) = HorizontalDivider(modifier, thickness, color)

/** ExposedDropdownMenu of [scope]; the scope comes last, where the member has its receiver. */
@Composable
@JvmName("ExposedDropdownMenu")
fun exposedDropdownMenuCall(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    matchTextFieldWidth: Boolean = true,
    shape: Shape = MenuDefaults.shape,
    containerColor: Color = MenuDefaults.containerColor,
    tonalElevation: Dp = MenuDefaults.TonalElevation,
    shadowElevation: Dp = MenuDefaults.ShadowElevation,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
    scope: ExposedDropdownMenuBoxScope,
) = scope.ExposedDropdownMenu(
    expanded, onDismissRequest, modifier, scrollState, matchTextFieldWidth, shape, containerColor,
    tonalElevation, shadowElevation, border, content,
)

/** The read-only field's anchor in an ExposedDropdownMenuBox. */
fun menuAnchor(scope: ExposedDropdownMenuBoxScope, modifier: Modifier): Modifier =
    with(scope) { modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable) }

/**
 * This shares the JVM name "padding" with paddingSymmetric. The two don't clash because one takes
 * one Dp and the other takes two.
 */
@JvmName("padding")
fun paddingAll(modifier: Modifier, all: Dp) = modifier.padding(all)

/**
 * Horizontal padding comes first, then vertical, in the same order as Modifier.padding(horizontal,
 * vertical).
 */
@JvmName("padding")
fun paddingSymmetric(modifier: Modifier, horizontal: Dp, vertical: Dp) = modifier.padding(horizontal, vertical)

/**
 * Returns a new modifier chained after the given one. The modifier passed in is left as it was.
 */
@JvmName("height")
fun heightCall(modifier: Modifier, height: Dp) = modifier.height(height)

/**
 * Gives an Arrangement that puts a fixed gap of space between neighbouring children.
 */
@JvmName("spacedBy")
fun spacedByCall(space: Dp) = Arrangement.spacedBy(space)

/**
 * Lets Java read the color scheme's onSurfaceVariant color by that exact name.
 */
@JvmName("onSurfaceVariant")
fun onSurfaceVariant(colors: ColorScheme): Color = colors.onSurfaceVariant

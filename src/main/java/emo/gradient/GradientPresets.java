/*
 * Holds two fixed tables of multi-color gradient presets and looks one up by a small integer id.
 * Each preset is a pair of static arrays: a list of f_2 colors built once through
 * ColorFactory.getColor when the class is initialized, and a float array that in every preset has
 * exactly one entry fewer than its colors. populatePreset serves ids 1 to 24 from the first table
 * (colorStops1 to 24), and populateAltPreset serves ids 1 to 28 from the second (colorStops25 to
 * 52). Both append the chosen colors to a caller's list, return the shared fraction array itself,
 * and store the chosen colors in lastColors, so whichever method ran last decides that field.
 */
package emo.gradient;

import com.android.a.a.f_2;

import emo.commonkit.ColorFactory;

import java.util.ArrayList;

/**
 * Every member is static and there is no constructor of its own, so callers use the class name.
 * The arrays have package access, so other code in emo.gradient can read and also overwrite their
 * entries.
 */
public class GradientPresets {

	/**
	 * First-table preset 1 with five colors. Each colorStopsN is paired with fractionsN only
	 * through a case in one of the two switches below, so adding a preset means adding both arrays
	 * and a case.
	 */
	static final f_2[] colorStops1 = new f_2[] {
			ColorFactory.getColor(0, 0, 0x82), ColorFactory.getColor(0x66, 0, 0x8f),
			ColorFactory.getColor(0xba, 0, 0x66), ColorFactory.getColor(0xff, 0, 0),
			ColorFactory.getColor(0xff, 0x82, 0) };
	/**
	 * Four values for five colors; they add to 1.0 within float rounding (0.3 + 0.35 + 0.25 +
	 * 0.1).
	 */
	static final float fractions1[] = new float[] { 0.30000305f, 0.34999084f, 0.25f, 0.1000061f };

	/**
	 * Preset 2 has six colors.
	 */
	static final f_2[] colorStops2 = new f_2[] { ColorFactory.getColor(0, 0, 0),
			ColorFactory.getColor(0, 0, 0x40), ColorFactory.getColor(0x40, 0, 0x40),
			ColorFactory.getColor(0x8f, 0, 0x40), ColorFactory.getColor(0xf2, 0x73, 0),
			ColorFactory.getColor(0xff, 0xbf, 0) };
	/**
	 * Five values that add to 1.0 within rounding (0.2 + 0.3 + 0.25 + 0.15 + 0.1).
	 */
	static final float fractions2[] = new float[] { 0.19999695f, 0.30000305f, 0.25f, 0.1499939f,
			0.1000061f };

	/**
	 * Preset 3 has five colors.
	 */
	static final f_2[] colorStops3 = new f_2[] { ColorFactory.getColor(0, 0, 0),
			ColorFactory.getColor(0x0a, 0x12, 0x8c), ColorFactory.getColor(0x18, 0x1c, 0xc7),
			ColorFactory.getColor(0x70, 5, 0xd4), ColorFactory.getColor(0x8c, 0x3d, 0x91) };
	/**
	 * 0.4 + 0.3 + 0.18 + 0.12 comes to 1.0 within rounding.
	 */
	static final float fractions3[] = new float[] { 0.3999939f, 0.30000305f, 0.18000793f, 0.11999512f };

	/**
	 * Preset 4 has four colors and pairs with the three values below.
	 */
	static final f_2[] colorStops4 = new f_2[] {
			ColorFactory.getColor(0x5e, 0x9e, 0xff), ColorFactory.getColor(0x85, 0xc2, 0xff),
			ColorFactory.getColor(0xc4, 0xd6, 0xe8), ColorFactory.getColor(0xff, 0xeb, 0xfa) };
	static final float fractions4[] = new float[] { 0.3999939f, 0.3999939f, 0.30000305f };

	/**
	 * Preset 5 has ten colors, the most in the first table; the second and fourth entries are the
	 * same color, as nothing here requires stops to differ.
	 */
	static final f_2[] colorStops5 = new f_2[] {
			ColorFactory.getColor(0xdc, 0xeb, 0xf5), ColorFactory.getColor(0x83, 0xa7, 0xc3),
			ColorFactory.getColor(0x76, 0x8f, 0xb9), ColorFactory.getColor(0x83, 0xa7, 0xc3),
			ColorFactory.getColor(0xff, 0xff, 0xff), ColorFactory.getColor(0x9c, 0x65, 0x63),
			ColorFactory.getColor(0x80, 0x30, 0x2d), ColorFactory.getColor(0xc0, 0x52, 0x4e),
			ColorFactory.getColor(0xeb, 0xda, 0xd4), ColorFactory.getColor(0x55, 0x26, 0x1c) };

	/**
	 * Nine values against ten colors; they add to 1.0 within rounding.
	 */
	static final float fractions5[] = new float[] { 0.08000183f, 0.05000305f, 0.08000183f, 0.30999756f,
			0.039993286f, 0.020004272f, 0.13000488f, 0.22999573f, 0.05999756f };

	/**
	 * Preset 6 has eight colors; the second and third are identical, so a color may repeat back to
	 * back.
	 */
	static final f_2[] colorStops6 = new f_2[] {
			ColorFactory.getColor(0xfc, 0x9f, 0xcb), ColorFactory.getColor(0xf8, 0xb0, 0x49),
			ColorFactory.getColor(0xf8, 0xb0, 0x49), ColorFactory.getColor(0xfe, 0xe7, 0xf2),
			ColorFactory.getColor(0xf9, 0x52, 0xa0), ColorFactory.getColor(0xc5, 8, 0x49),
			ColorFactory.getColor(0xb4, 0x3e, 0x85), ColorFactory.getColor(0xf8, 0xb0, 0x49), };

	/**
	 * The same seven values appear again as fractions19 and fractions22, but each is its own
	 * array, so changing entries in one leaves the others as they are.
	 */
	static final float fractions6[] = new float[] { 0.13000488f, 0.08000183f, 0.41999817f, 0.039993286f,
			0.020004272f, 0.13000488f, 0.17999268f, };

	/**
	 * Decimal and hex arguments are mixed; getColor receives plain int values either way, so 0x87
	 * and 135 are the same argument.
	 */
	static final f_2[] colorStops7 = new f_2[] {
			ColorFactory.getColor(3, 212, 168), ColorFactory.getColor(33, 214, 224),
			ColorFactory.getColor(0, 0x87, 230), ColorFactory.getColor(0, 0x5c, 0xbf), };

	/**
	 * Example: populatePreset(7, list) appends the four colors above to list and returns this
	 * array, {0.25, 0.5, 0.25}.
	 */
	static final float fractions7[] = new float[] { 0.25f, 0.5f, 0.25f, };

	/**
	 * Preset 8 has six colors and begins and ends with the same one.
	 */
	static final f_2[] colorStops8 = new f_2[] {
			ColorFactory.getColor(0xcc, 0xcc, 0xff), ColorFactory.getColor(0x99, 0xcc, 0xff),
			ColorFactory.getColor(0x99, 0x66, 0xff), ColorFactory.getColor(0xcc, 0x99, 0xff),
			ColorFactory.getColor(0x99, 0xcc, 0xff), ColorFactory.getColor(0xcc, 0xcc, 0xff), };

	/**
	 * Five values for six colors; they add to 1.0 within rounding.
	 */
	static final float fractions8[] = new float[] { 0.17999268f, 0.18000793f, 0.25f, 0.21000671f,
			0.17999268f, };
	/**
	 * Preset 9 has four colors.
	 */
	static final f_2[] colorStops9 = new f_2[] {
			ColorFactory.getColor(0xff, 0xf2, 0), ColorFactory.getColor(0xff, 0x7a, 0),
			ColorFactory.getColor(0xff, 3, 0), ColorFactory.getColor(0x4d, 8, 8), };

	/**
	 * 0.45 + 0.25 + 0.3 comes to 1.0 within rounding.
	 */
	static final float fractions9[] = new float[] { 0.44999695f, 0.25f, 0.30000305f, };
	/**
	 * Preset 10 has four colors, the middle two identical.
	 */
	static final f_2[] colorStops10 = new f_2[] {
			ColorFactory.getColor(0x84, 0x88, 0xc4), ColorFactory.getColor(0xd4, 0xde, 0xff),
			ColorFactory.getColor(0xd4, 0xde, 0xff), ColorFactory.getColor(0x96, 0xab, 0x94), };

	/**
	 * 0.53 + 0.3 + 0.17 comes to 1.0 within rounding.
	 */
	static final float fractions10[] = new float[] { 0.5299988f, 0.30000305f, 0.16999817f, };
	/**
	 * Preset 11 has three colors, the smallest size used in either table.
	 */
	static final f_2[] colorStops11 = new f_2[] {
			ColorFactory.getColor(0xdd, 0xeb, 0xcf), ColorFactory.getColor(0x9c, 0xb8, 0x6e),
			ColorFactory.getColor(0x15, 0x6b, 0x13), };

	/**
	 * Two equal halves for the three colors.
	 */
	static final float fractions11[] = new float[] { 0.5f, 0.5f, };

	/**
	 * Preset 12 has seven colors.
	 */
	static final f_2[] colorStops12 = new f_2[] {
			ColorFactory.getColor(0x33, 0x99, 0xff), ColorFactory.getColor(0, 0xcc, 0xcc),
			ColorFactory.getColor(0x99, 0x99, 0xff), ColorFactory.getColor(0x2e, 0x67, 0x92),
			ColorFactory.getColor(0x33, 0x33, 0xcc), ColorFactory.getColor(0x11, 0x70, 0xff),
			ColorFactory.getColor(0, 0x66, 0x99), };

	/**
	 * Six values that add to 1.0 within rounding.
	 */
	static final float fractions12[] = new float[] { 0.15997314f, 0.3102417f, 0.13000488f,
			0.11000061f, 0.099990845f, 0.19000244f };

	/**
	 * Preset 13 has six colors; the third and fifth are identical.
	 */
	static final f_2[] colorStops13 = new f_2[] {
			ColorFactory.getColor(0xfb, 0xea, 0xc7), ColorFactory.getColor(0xfe, 0xe7, 0xf2),
			ColorFactory.getColor(0xff, 0xcc, 0x8f), ColorFactory.getColor(0xeb, 0xa2, 0x79),
			ColorFactory.getColor(0xff, 0xcc, 0x8f), ColorFactory.getColor(0xfe, 0xd5, 0xf2), };

	/**
	 * Written as exact decimals: 0.2 + 0.15 + 0.25 + 0.2 + 0.2 = 1.0.
	 */
	static final float fractions13[] = new float[] { 0.2f, 0.15f, 0.25f, 0.2f,
			0.2f, };

	/**
	 * Preset 14 has three colors.
	 */
	static final f_2[] colorStops14 = new f_2[] {
			ColorFactory.getColor(0xff, 0xef, 0xd1), ColorFactory.getColor(0xf0, 0xeb, 0xd5),
			ColorFactory.getColor(0xd1, 0xc3, 0x9f), };

	/**
	 * 0.65 + 0.35 comes to 1.0 within rounding.
	 */
	static final float fractions14[] = new float[] { 0.6499939f, 0.3500061f, };
	/**
	 * Preset 15 has four colors.
	 */
	static final f_2[] colorStops15 = new f_2[] {
			ColorFactory.getColor(0xd6, 0xb1, 0x6c), ColorFactory.getColor(0xd4, 0x9e, 0x6c),
			ColorFactory.getColor(0xa6, 0x55, 0x28), ColorFactory.getColor(0x66, 0x30, 0x12), };

	/**
	 * 0.3 + 0.4 + 0.3 comes to 1.0 within rounding.
	 */
	static final float fractions15[] = new float[] { 0.30000305f, 0.3999939f, 0.30000305f, };

	/**
	 * Preset 16 has seven colors and its first and last are the same.
	 */
	static final f_2[] colorStops16 = new f_2[] {
			ColorFactory.getColor(0xa6, 3, 0xab), ColorFactory.getColor(8, 0x19, 0xfb),
			ColorFactory.getColor(0x1a, 0x8d, 0x48), ColorFactory.getColor(0xff, 0xff, 0),
			ColorFactory.getColor(0xee, 0x3f, 0x17), ColorFactory.getColor(0xe8, 0x17, 0x66),
			ColorFactory.getColor(0xa6, 3, 0xab), };

	/**
	 * Six values that add to 1.0 within rounding.
	 */
	static final float fractions16[] = new float[] { 0.21000671f, 0.13999939f, 0.16999817f, 0.20999146f,
			0.15000916f, 0.11999512f, };

	/**
	 * Preset 17 has five colors.
	 */
	static final f_2[] colorStops17 = new f_2[] {
			ColorFactory.getColor(0xff, 0x33, 0x99), ColorFactory.getColor(0xff, 0x66, 0x33),
			ColorFactory.getColor(0xff, 0xff, 0), ColorFactory.getColor(1, 0xa7, 0x8f),
			ColorFactory.getColor(0x33, 0x66, 0xff), };

	/**
	 * Four equal quarters for five colors.
	 */
	static final float fractions17[] = new float[] { 0.25f, 0.25f, 0.25f, 0.25f };

	/**
	 * Preset 18 has six colors; the first and last match, as do the second and fourth and the
	 * third and fifth.
	 */
	static final f_2[] colorStops18 = new f_2[] {
			ColorFactory.getColor(0xe6, 0xdc, 0xac), ColorFactory.getColor(0xe6, 0xd7, 0x8a),
			ColorFactory.getColor(0xc7, 0xac, 0x4c), ColorFactory.getColor(0xe6, 0xd7, 0x8a),
			ColorFactory.getColor(0xc7, 0xac, 0x4c), ColorFactory.getColor(0xe6, 0xdc, 0xac), };

	/**
	 * 0.12 + 0.18 + 0.15 + 0.32 + 0.23 comes to 1.0 within rounding.
	 */
	static final float fractions18[] = new float[] { 0.11999512f, 0.18000793f, 0.1499939f,
			0.32000732f, 0.22999573f, };

	/**
	 * Preset 19 has eight colors.
	 */
	static final f_2[] colorStops19 = new f_2[] {
			ColorFactory.getColor(0xfb, 0xe4, 0xae), ColorFactory.getColor(0xbd, 0x92, 0x2a),
			ColorFactory.getColor(0xbd, 0x92, 0x2a), ColorFactory.getColor(0xfb, 0xe4, 0xae),
			ColorFactory.getColor(0xbd, 0x92, 0x2a), ColorFactory.getColor(0x83, 0x5e, 0x17),
			ColorFactory.getColor(0xa2, 0x89, 0x49), ColorFactory.getColor(0xfa, 0xe3, 0xb7), };

	/**
	 * Same values as fractions6 and fractions22, held in a separate array.
	 */
	static final float fractions19[] = new float[] { 0.13000488f, 0.08000183f, 0.41999817f, 0.039993286f,
			0.020004272f, 0.13000488f, 0.17999268f, };

	/**
	 * Preset 20 has eight colors that alternate between just two values.
	 */
	static final f_2[] colorStops20 = new f_2[] {
			ColorFactory.getColor(0x82, 0x56, 0), ColorFactory.getColor(0xff, 0xa8, 0),
			ColorFactory.getColor(0x82, 0x56, 0), ColorFactory.getColor(0xff, 0xa8, 0),
			ColorFactory.getColor(0x82, 0x56, 0), ColorFactory.getColor(0xff, 0xa8, 0),
			ColorFactory.getColor(0x82, 0x56, 0), ColorFactory.getColor(0xff, 0xa8, 0), };

	/**
	 * Seven values that add to 1.0 within rounding; fractions24 holds the same values in its own
	 * array.
	 */
	static final float fractions20[] = new float[] { 0.13000488f, 0.1499939f, 0.1499939f, 0.15000916f,
			0.13999939f, 0.1499939f, 0.13000488f };

	/**
	 * Preset 21 has nine colors, several repeated.
	 */
	static final f_2[] colorStops21 = new f_2[] {
			ColorFactory.getColor(0xff, 0xff, 0xff), ColorFactory.getColor(0x1f, 0x1f, 0x1f),
			ColorFactory.getColor(0xff, 0xff, 0xff), ColorFactory.getColor(0x63, 0x63, 0x63),
			ColorFactory.getColor(0xcf, 0xcf, 0xcf), ColorFactory.getColor(0xcf, 0xcf, 0xcf),
			ColorFactory.getColor(0x1f, 0x1f, 0x1f), ColorFactory.getColor(0xff, 0xff, 0xff),
			ColorFactory.getColor(0x7f, 0x7f, 0x7f), };

	/**
	 * Eight values that add to 1.0 within rounding.
	 */
	static final float fractions21[] = new float[] { 0.15997314f, 0.019989014f, 0.2400055f, 0.11000061f,
			0.13000488f, 0.099990845f, 0.02999878f, 0.21000671f };

	/**
	 * Preset 22 has eight colors.
	 */
	static final f_2[] colorStops22 = new f_2[] {
			ColorFactory.getColor(0xcb, 0xcb, 0xcb), ColorFactory.getColor(0x5f, 0x5f, 0x5f),
			ColorFactory.getColor(0x5f, 0x5f, 0x5f), ColorFactory.getColor(0xff, 0xff, 0xff),
			ColorFactory.getColor(0xb2, 0xb2, 0xb2), ColorFactory.getColor(0x29, 0x29, 0x29),
			ColorFactory.getColor(0x77, 0x77, 0x77), ColorFactory.getColor(0xea, 0xea, 0xea), };

	/**
	 * Same values as fractions6 and fractions19, held in a separate array.
	 */
	static final float fractions22[] = new float[] { 0.13000488f, 0.08000183f, 0.41999817f, 0.039993286f,
			0.020004272f, 0.13000488f, 0.17999268f, };

	/**
	 * Preset 23 has six colors.
	 */
	static final f_2[] colorStops23 = new f_2[] {
			ColorFactory.getColor(0xff, 0xff, 0xff), ColorFactory.getColor(0xe6, 0xe6, 0xe6),
			ColorFactory.getColor(0x7d, 0x84, 0x96), ColorFactory.getColor(0xe6, 0xe6, 0xe6),
			ColorFactory.getColor(0x7d, 0x84, 0x96), ColorFactory.getColor(0xe6, 0xe6, 0xe6), };

	/**
	 * 0.07 + 0.25 + 0.15 + 0.38 + 0.15 comes to 1.0 within rounding.
	 */
	static final float fractions23[] = new float[] { 0.070007324f, 0.25f, 0.1499939f,
			0.38000488f, 0.1499939f, };

	/**
	 * Preset 24, the last one in the first table, alternates two colors across eight entries as
	 * preset 20 does.
	 */
	static final f_2[] colorStops24 = new f_2[] { ColorFactory.getColor(0, 0, 0x82),
			ColorFactory.getColor(0, 0x47, 0xff), ColorFactory.getColor(0, 0, 0x82),
			ColorFactory.getColor(0, 0x47, 0xff), ColorFactory.getColor(0, 0, 0x82),
			ColorFactory.getColor(0, 0x47, 0xff), ColorFactory.getColor(0, 0, 0x82),
			ColorFactory.getColor(0, 0x47, 0xff), };

	static final float fractions24[] = new float[] { 0.13000488f, 0.1499939f, 0.1499939f, 0.15000916f,
			0.13999939f, 0.1499939f, 0.13000488f };

	/**
	 * First preset of the second table: it is reached as populateAltPreset id 1, not as id 25 of
	 * populatePreset, so second-table ids are the array suffix minus 24.
	 */
	static final f_2[] colorStops25 = new f_2[] { ColorFactory.getColor(255, 120, 189),
			ColorFactory.getColor(238, 155, 160), ColorFactory.getColor(73, 87, 120),
			ColorFactory.getColor(254, 101, 0), ColorFactory.getColor(117, 197, 240),
			ColorFactory.getColor(185, 0, 84), };
	/**
	 * 0.07 + 0.24 + 0.19 + 0.30 + 0.20 = 1.0.
	 */
	static final float fractions25[] = new float[] { 0.07f, 0.24f, 0.19f, 0.30f,
			0.20f };

	/**
	 * Reached as populateAltPreset id 2.
	 */
	static final f_2[] colorStops26 = new f_2[] { ColorFactory.getColor(222, 63, 111),
			ColorFactory.getColor(255, 251, 157), ColorFactory.getColor(124, 197, 161),
			ColorFactory.getColor(184, 81, 144), ColorFactory.getColor(231, 120, 69) };
	/**
	 * 0.25 + 0.28 + 0.27 + 0.2 = 1.0.
	 */
	static final float fractions26[] = new float[] { 0.25f, 0.28f, 0.27f, 0.2f };

	/**
	 * Reached as populateAltPreset id 3.
	 */
	static final f_2[] colorStops27 = new f_2[] { ColorFactory.getColor(231, 121, 25),
			ColorFactory.getColor(195, 195, 195), ColorFactory.getColor(155, 163, 183),
			ColorFactory.getColor(186, 113, 164), ColorFactory.getColor(248, 196, 0) };
	/**
	 * 0.23 + 0.27 + 0.25 + 0.25 = 1.0.
	 */
	static final float fractions27[] = new float[] { 0.23f, 0.27f, 0.25f, 0.25f };

	/**
	 * Reached as populateAltPreset id 4; three colors.
	 */
	static final f_2[] colorStops28 = new f_2[] { ColorFactory.getColor(109, 91, 158),
			ColorFactory.getColor(231, 121, 25), ColorFactory.getColor(41, 22, 111) };
	/**
	 * 0.6 + 0.4 = 1.0.
	 */
	static final float fractions28[] = new float[] { 0.6f, 0.4f };

	/**
	 * Reached as populateAltPreset id 5.
	 */
	static final f_2[] colorStops29 = new f_2[] { ColorFactory.getColor(255, 245, 0),
			ColorFactory.getColor(163, 71, 42), ColorFactory.getColor(128, 193, 52),
			ColorFactory.getColor(246, 212, 88), ColorFactory.getColor(142, 133, 183) };
	/**
	 * 0.28 + 0.17 + 0.17 + 0.38 = 1.0.
	 */
	static final float fractions29[] = new float[] { 0.28f, 0.17f, 0.17f, 0.38f };

	/**
	 * Reached as populateAltPreset id 6.
	 */
	static final f_2[] colorStops30 = new f_2[] { ColorFactory.getColor(0, 146, 64),
			ColorFactory.getColor(0, 165, 61), ColorFactory.getColor(0, 123, 102),
			ColorFactory.getColor(0, 81, 53) };
	/**
	 * 0.32 + 0.34 + 0.34 = 1.0.
	 */
	static final float fractions30[] = new float[] { 0.32f, 0.34f, 0.34f };

	/**
	 * Reached as populateAltPreset id 7; three colors split into equal halves below.
	 */
	static final f_2[] colorStops31 = new f_2[] { ColorFactory.getColor(223, 223, 223),
			ColorFactory.getColor(153, 176, 191), ColorFactory.getColor(66, 147, 159) };
	static final float fractions31[] = new float[] { 0.5f, 0.5f };

	/**
	 * Reached as populateAltPreset id 8; six colors with the same first and last.
	 */
	static final f_2[] colorStops32 = new f_2[] { ColorFactory.getColor(117, 197, 240),
			ColorFactory.getColor(10, 64, 138), ColorFactory.getColor(0, 76, 146),
			ColorFactory.getColor(0, 124, 195), ColorFactory.getColor(0, 76, 146),
			ColorFactory.getColor(117, 197, 240), };
	/**
	 * 0.25 + 0.25 + 0.25 + 0.13 + 0.12 = 1.0.
	 */
	static final float fractions32[] = new float[] { 0.25f, 0.25f, 0.25f, 0.13f,
			0.12f };

	/**
	 * Reached as populateAltPreset id 9: nine entries that use only two distinct colors.
	 */
	static final f_2[] colorStops33 = new f_2[] {
			ColorFactory.getColor(219, 33, 77), ColorFactory.getColor(219, 33, 77),
			ColorFactory.getColor(255, 245, 0), ColorFactory.getColor(255, 245, 0),
			ColorFactory.getColor(219, 33, 77), ColorFactory.getColor(219, 33, 77),
			ColorFactory.getColor(255, 245, 0), ColorFactory.getColor(219, 33, 77),
			ColorFactory.getColor(219, 33, 77), };
	/**
	 * Eight values, several very small, that add to 1.0.
	 */
	static final float fractions33[] = new float[] { 0.25f, 0.02f, 0.03f, 0.03f,
			0.38f, 0.04f, 0.03f, 0.22f };

	/**
	 * Reached as populateAltPreset id 10; eight colors.
	 */
	static final f_2[] colorStops34 = new f_2[] {
			ColorFactory.getColor(195, 195, 195), ColorFactory.getColor(195, 195, 195),
			ColorFactory.getColor(170, 169, 169), ColorFactory.getColor(255, 255, 255),
			ColorFactory.getColor(170, 169, 169), ColorFactory.getColor(255, 255, 255),
			ColorFactory.getColor(255, 255, 255), ColorFactory.getColor(195, 195, 195) };
	/**
	 * 0.15 + 0.16 + 0.12 + 0.14 + 0.07 + 0.11 + 0.25 = 1.0.
	 */
	static final float[] fractions34 = new float[] { 0.15f, 0.16f, 0.12f, 0.14f,
			0.07f, 0.11f, 0.25f };

	/**
	 * Reached as populateAltPreset id 11; first and last colors match.
	 */
	static final f_2[] colorStops35 = new f_2[] { ColorFactory.getColor(255, 245, 0),
			ColorFactory.getColor(192, 176, 34), ColorFactory.getColor(245, 235, 81),
			ColorFactory.getColor(246, 212, 88), ColorFactory.getColor(255, 245, 0) };
	/**
	 * 0.225 + 0.275 + 0.33 + 0.17 = 1.0.
	 */
	static final float[] fractions35 = new float[] { 0.225f, 0.275f, 0.33f, 0.17f };

	/**
	 * Reached as populateAltPreset id 12; seven colors.
	 */
	static final f_2[] colorStops36 = new f_2[] { ColorFactory.getColor(219, 33, 77),
			ColorFactory.getColor(221, 127, 44), ColorFactory.getColor(225, 245, 0),
			ColorFactory.getColor(0, 161, 59), ColorFactory.getColor(26, 172, 140),
			ColorFactory.getColor(54, 178, 198), ColorFactory.getColor(117, 107, 164) };
	/**
	 * Six values that add to 1.0.
	 */
	static final float[] fractions36 = new float[] { 0.14f, 0.18f, 0.18f,
			0.17f, 0.16f, 0.17f };

	/**
	 * Reached as populateAltPreset id 13.
	 */
	static final f_2[] colorStops37 = new f_2[] { ColorFactory.getColor(117, 197, 240),
			ColorFactory.getColor(168, 211, 153), ColorFactory.getColor(124, 197, 161),
			ColorFactory.getColor(145, 197, 230), ColorFactory.getColor(185, 221, 200),
			ColorFactory.getColor(62, 115, 172) };
	/**
	 * 0.13 + 0.12 + 0.25 + 0.25 + 0.25 = 1.0.
	 */
	static final float[] fractions37 = new float[] { 0.13f, 0.12f, 0.25f,
			0.25f, 0.25f };

	/**
	 * Reached as populateAltPreset id 14.
	 */
	static final f_2[] colorStops38 = new f_2[] { ColorFactory.getColor(90, 53, 48),
			ColorFactory.getColor(141, 93, 70), ColorFactory.getColor(115, 64, 49),
			ColorFactory.getColor(189, 132, 105), ColorFactory.getColor(135, 78, 54), };
	/**
	 * 0.2 + 0.33 + 0.35 + 0.12 = 1.0.
	 */
	static final float[] fractions38 = new float[] { 0.2f, 0.33f, 0.35f,
			0.12f };

	/**
	 * Reached as populateAltPreset id 15; eleven colors, the longest list in either table, most of
	 * them the same value.
	 */
	static final f_2[] colorStops39 = new f_2[] { ColorFactory.getColor(151, 73, 43),
			ColorFactory.getColor(151, 73, 43), ColorFactory.getColor(201, 140, 107),
			ColorFactory.getColor(151, 73, 43), ColorFactory.getColor(151, 73, 43),
			ColorFactory.getColor(183, 104, 62), ColorFactory.getColor(151, 73, 43),
			ColorFactory.getColor(151, 73, 43), ColorFactory.getColor(188, 131, 92),
			ColorFactory.getColor(151, 73, 43), ColorFactory.getColor(151, 73, 43), };
	/**
	 * Ten values for eleven colors: 0.19 + 0.04 + 0.04 + 0.10 + 0.02 + 0.09 + 0.07 + 0.03 + 0.07 +
	 * 0.35 = 1.0.
	 */
	static final float[] fractions39 = new float[] { 0.19f, 0.04f, 0.04f,
			0.10f, 0.02f, 0.09f, 0.07f, 0.03f, 0.07f, 0.35f };

	/**
	 * Reached as populateAltPreset id 16; eight colors.
	 */
	static final f_2[] colorStops40 = new f_2[] { ColorFactory.getColor(12, 12, 14),
			ColorFactory.getColor(0, 147, 221), ColorFactory.getColor(12, 14, 16),
			ColorFactory.getColor(12, 12, 14), ColorFactory.getColor(0, 124, 195),
			ColorFactory.getColor(117, 197, 240), ColorFactory.getColor(12, 12, 14),
			ColorFactory.getColor(12, 12, 14), };
	/**
	 * Seven values that add to 1.0.
	 */
	static final float[] fractions40 = new float[] { 0.14f, 0.11f, 0.21f, 0.14f,
			0.09f, 0.22f, 0.09f };

	/**
	 * Reached as populateAltPreset id 17; first and last colors match.
	 */
	static final f_2[] colorStops41 = new f_2[] { ColorFactory.getColor(255, 255, 255),
			ColorFactory.getColor(136, 199, 243), ColorFactory.getColor(36, 0, 156),
			ColorFactory.getColor(47, 125, 209), ColorFactory.getColor(255, 255, 255), };
	/**
	 * 0.34 + 0.02 + 0.31 + 0.33 = 1.0.
	 */
	static final float[] fractions41 = new float[] { 0.34f, 0.02f, 0.31f,
			0.33f };

	/**
	 * Reached as populateAltPreset id 18; seven colors with the same first and last.
	 */
	static final f_2[] colorStops42 = new f_2[] { ColorFactory.getColor(112, 69, 139),
			ColorFactory.getColor(145, 105, 161), ColorFactory.getColor(187, 144, 187),
			ColorFactory.getColor(95, 60, 117), ColorFactory.getColor(139, 124, 175),
			ColorFactory.getColor(95, 60, 117), ColorFactory.getColor(112, 69, 139), };
	/**
	 * 0.2 + 0.02 + 0.4 + 0.01 + 0.25 + 0.12 = 1.0.
	 */
	static final float[] fractions42 = new float[] { 0.2f, 0.02f, 0.4f, 0.01f,
			0.25f, 0.12f };

	/**
	 * Reached as populateAltPreset id 19; four of its five entries are the same color.
	 */
	static final f_2[] colorStops43 = new f_2[] { ColorFactory.getColor(12, 12, 14),
			ColorFactory.getColor(12, 12, 14), ColorFactory.getColor(195, 195, 195),
			ColorFactory.getColor(12, 12, 14), ColorFactory.getColor(12, 12, 14) };
	static final float[] fractions43 = new float[] { 0.19f, 0.07f, 0.06f, 0.66f };

	/**
	 * Reached as populateAltPreset id 20; six colors.
	 */
	static final f_2[] colorStops44 = new f_2[] { ColorFactory.getColor(132, 195, 38),
			ColorFactory.getColor(227, 86, 181), ColorFactory.getColor(246, 198, 181),
			ColorFactory.getColor(184, 81, 144), ColorFactory.getColor(188, 131, 92),
			ColorFactory.getColor(186, 113, 164), };
	/**
	 * 0.45 + 0.05 + 0.01 + 0.07 + 0.42 = 1.0.
	 */
	static final float[] fractions44 = new float[] { 0.45f, 0.05f, 0.01f, 0.07f,
			0.42f };

	/**
	 * Reached as populateAltPreset id 21; two colors each appear twice in a row.
	 */
	static final f_2[] colorStops45 = new f_2[] { ColorFactory.getColor(0, 124, 195),
			ColorFactory.getColor(255, 255, 255), ColorFactory.getColor(255, 255, 255),
			ColorFactory.getColor(0, 161, 59), ColorFactory.getColor(0, 161, 59),
			ColorFactory.getColor(183, 104, 62), };
	/**
	 * 0.29 + 0.07 + 0.26 + 0.14 + 0.24 = 1.0.
	 */
	static final float[] fractions45 = new float[] { 0.29f, 0.07f, 0.26f, 0.14f,
			0.24f };

	/**
	 * Reached as populateAltPreset id 22; seven colors with the same first and last.
	 */
	static final f_2[] colorStops46 = new f_2[] { ColorFactory.getColor(12, 12, 14),
			ColorFactory.getColor(144, 43, 53), ColorFactory.getColor(255, 255, 255),
			ColorFactory.getColor(255, 255, 255), ColorFactory.getColor(144, 43, 53),
			ColorFactory.getColor(144, 43, 53), ColorFactory.getColor(12, 12, 14) };
	/**
	 * 0.24 + 0.09 + 0.07 + 0.06 + 0.13 + 0.41 = 1.0.
	 */
	static final float[] fractions46 = new float[] { 0.24f, 0.09f, 0.07f, 0.06f,
			0.13f, 0.41f };

	/**
	 * Reached as populateAltPreset id 23.
	 */
	static final f_2[] colorStops47 = new f_2[] { ColorFactory.getColor(31, 26, 23),
			ColorFactory.getColor(223, 223, 222), ColorFactory.getColor(78, 75, 74),
			ColorFactory.getColor(195, 195, 194), ColorFactory.getColor(225, 225, 225),
			ColorFactory.getColor(170, 169, 169) };
	/**
	 * 0.33 + 0.18 + 0.13 + 0.26 + 0.1 = 1.0.
	 */
	static final float[] fractions47 = new float[] { 0.33f, 0.18f, 0.13f, 0.26f,
			0.1f };

	/**
	 * Reached as populateAltPreset id 24; three colors.
	 */
	static final f_2[] colorStops48 = new f_2[] { ColorFactory.getColor(219, 33, 77),
			ColorFactory.getColor(255, 255, 255), ColorFactory.getColor(12, 12, 14) };
	/**
	 * 0.8 + 0.2 = 1.0.
	 */
	static final float[] fractions48 = new float[] { 0.80f, 0.20f, };

	/**
	 * Reached as populateAltPreset id 25.
	 */
	static final f_2[] colorStops49 = new f_2[] { ColorFactory.getColor(0, 147, 221),
			ColorFactory.getColor(98, 98, 209), ColorFactory.getColor(117, 197, 240),
			ColorFactory.getColor(106, 193, 239), ColorFactory.getColor(0, 159, 223) };
	/**
	 * 0.5 + 0.02 + 0.26 + 0.22 = 1.0.
	 */
	static final float[] fractions49 = new float[] { 0.5f, 0.02f, 0.26f, 0.22f };

	/**
	 * Reached as populateAltPreset id 26.
	 */
	static final f_2[] colorStops50 = new f_2[] { ColorFactory.getColor(255, 120, 189),
			ColorFactory.getColor(229, 33, 65), ColorFactory.getColor(217, 124, 37),
			ColorFactory.getColor(185, 0, 84) };
	/**
	 * 0.3 + 0.44 + 0.26 = 1.0.
	 */
	static final float[] fractions50 = new float[] { 0.3f, 0.44f, 0.26f };

	/**
	 * Reached as populateAltPreset id 27.
	 */
	static final f_2[] colorStops51 = new f_2[] { ColorFactory.getColor(238, 152, 104),
			ColorFactory.getColor(162, 146, 143), ColorFactory.getColor(99, 99, 100),
			ColorFactory.getColor(57, 54, 51) };
	/**
	 * 0.47 + 0.3 + 0.23 = 1.0.
	 */
	static final float[] fractions51 = new float[] { 0.47f, 0.3f, 0.23f };

	/**
	 * Reached as populateAltPreset id 28, the last case; it holds the four colors of preset 27
	 * with the first two swapped, plus one more.
	 */
	static final f_2[] colorStops52 = new f_2[] { ColorFactory.getColor(162, 146, 143),
			ColorFactory.getColor(238, 152, 104), ColorFactory.getColor(182, 142, 117),
			ColorFactory.getColor(99, 99, 100), ColorFactory.getColor(57, 54, 51) };
	/**
	 * 0.52 + 0.2 + 0.2 + 0.08 = 1.0.
	 */
	static final float[] fractions52 = new float[] { 0.52f, 0.2f, 0.2f, 0.08f };

	/**
	 * Shared by both lookup methods, each of which overwrites it on every call, with null for an
	 * id that matches no case; it refers to the preset array itself, not a copy.
	 */
	private static f_2[] lastColors;

	// Adds the preset's colors to out (if given) and returns its stop fractions, or null for an unknown id.
	public static final float[] populatePreset(int id, ArrayList out) {

		// Both start as null so an id that matches no case falls through with nothing to add and a
		// null result.
		f_2[] colors = null;
		float[] locs = null;

		// Maps ids 1 to 24 onto colorStops1 to 24 and fractions1 to 24; the colors and fractions
		// of a preset always share the same suffix.
		switch (id) {
		case 1:
			colors = colorStops1;
			locs = fractions1;
			break;
		case 2:
			colors = colorStops2;
			locs = fractions2;
			break;
		case 3:
			colors = colorStops3;
			locs = fractions3;
			break;
		case 4:
			colors = colorStops4;
			locs = fractions4;
			break;
		case 5:
			colors = colorStops5;
			locs = fractions5;
			break;
		case 6:
			colors = colorStops6;
			locs = fractions6;
			break;
		case 7:
			colors = colorStops7;
			locs = fractions7;
			break;
		case 8:
			colors = colorStops8;
			locs = fractions8;
			break;
		case 9:
			colors = colorStops9;
			locs = fractions9;
			break;
		case 10:
			colors = colorStops10;
			locs = fractions10;
			break;
		case 11:
			colors = colorStops11;
			locs = fractions11;
			break;
		case 12:
			colors = colorStops12;
			locs = fractions12;
			break;
		case 13:
			colors = colorStops13;
			locs = fractions13;
			break;
		case 14:
			colors = colorStops14;
			locs = fractions14;
			break;
		case 15:
			colors = colorStops15;
			locs = fractions15;
			break;
		case 16:
			colors = colorStops16;
			locs = fractions16;
			break;
		case 17:
			colors = colorStops17;
			locs = fractions17;
			break;
		case 18:
			colors = colorStops18;
			locs = fractions18;
			break;
		case 19:
			colors = colorStops19;
			locs = fractions19;
			break;
		case 20:
			colors = colorStops20;
			locs = fractions20;
			break;
		case 21:
			colors = colorStops21;
			locs = fractions21;
			break;
		case 22:
			colors = colorStops22;
			locs = fractions22;
			break;
		case 23:
			colors = colorStops23;
			locs = fractions23;
			break;
		case 24:
			colors = colorStops24;
			locs = fractions24;
			break;
		// Zero, negative and out-of-range ids all land here and leave both locals null.
		case 0:
		default:
			break;
		}

		// Set before the out check, so it is updated even when the caller passes no list or the id
		// is unknown.
		lastColors = colors;

		// The non-short-circuit & evaluates both operands, which is harmless here because neither
		// has side effects; the copy runs only when there is a list and a preset was found.
		if ((out != null) & (colors != null)) {
			// Appends in stop order after whatever out already holds; out is not cleared, so
			// calling twice with one list leaves both presets' colors in it.
			for (int i = 0, size = colors.length; i < size; i++) {
				out.add(colors[i]);
			}
		}

		// Returns the static array itself, so a caller that writes into it changes the preset for
		// every later call, and a null result tells the caller the id was unknown.
		return locs;
	}

	// Same as populatePreset, for the second preset table.
	public static final float[] populateAltPreset(int id, ArrayList out) {

		// Null to start, so an unmatched id yields no colors and a null result, as in
		// populatePreset.
		f_2[] colors = null;
		float[] locs = null;

		// Maps ids 1 to 28 onto colorStops25 to 52 and fractions25 to 52, offset by 24 from the
		// array suffix; example, id 4 selects colorStops28 with fractions28 {0.6, 0.4}.
		switch (id) {
		case 1:
			colors = colorStops25;
			locs = fractions25;
			break;
		case 2:
			colors = colorStops26;
			locs = fractions26;
			break;
		case 3:
			colors = colorStops27;
			locs = fractions27;
			break;
		case 4:
			colors = colorStops28;
			locs = fractions28;
			break;
		case 5:
			colors = colorStops29;
			locs = fractions29;
			break;
		case 6:
			colors = colorStops30;
			locs = fractions30;
			break;
		case 7:
			colors = colorStops31;
			locs = fractions31;
			break;
		case 8:
			colors = colorStops32;
			locs = fractions32;
			break;
		case 9:
			colors = colorStops33;
			locs = fractions33;
			break;
		case 10:
			colors = colorStops34;
			locs = fractions34;
			break;
		case 11:
			colors = colorStops35;
			locs = fractions35;
			break;
		case 12:
			colors = colorStops36;
			locs = fractions36;
			break;
		case 13:
			colors = colorStops37;
			locs = fractions37;
			break;
		case 14:
			colors = colorStops38;
			locs = fractions38;
			break;
		case 15:
			colors = colorStops39;
			locs = fractions39;
			break;
		case 16:
			colors = colorStops40;
			locs = fractions40;
			break;
		case 17:
			colors = colorStops41;
			locs = fractions41;
			break;
		case 18:
			colors = colorStops42;
			locs = fractions42;
			break;
		case 19:
			colors = colorStops43;
			locs = fractions43;
			break;
		case 20:
			colors = colorStops44;
			locs = fractions44;
			break;
		case 21:
			colors = colorStops45;
			locs = fractions45;
			break;
		case 22:
			colors = colorStops46;
			locs = fractions46;
			break;
		case 23:
			colors = colorStops47;
			locs = fractions47;
			break;
		case 24:
			colors = colorStops48;
			locs = fractions48;
			break;
		case 25:
			colors = colorStops49;
			locs = fractions49;
			break;
		case 26:
			colors = colorStops50;
			locs = fractions50;
			break;
		case 27:
			colors = colorStops51;
			locs = fractions51;
			break;
		case 28:
			colors = colorStops52;
			locs = fractions52;
			break;
		// Zero, negative and any id above 28 end here with both locals still null.
		case 0:
		default:
			break;
		}

		// Overwrites the same field populatePreset uses, so lastColors reflects whichever of the
		// two methods ran last.
		lastColors = colors;

		// Copies only when a list was passed and the id matched; both operands are evaluated, with
		// the same outcome as &&.
		if ((out != null) & (colors != null)) {
			for (int i = 0, size = colors.length; i < size; i++) {
				out.add(colors[i]);
			}
		}

		// The shared static array is returned, not a copy; null signals an unknown id.
		return locs;
	}
}

/*
 * Supplies localized shortcut-key texts as constants named shortcutKeyN, where N always equals the
 * number in the resource key a0000_keyN. All lookups run together through
 * MainApp.getResourceString when any field is first read, in declaration order, and the results
 * stay fixed afterwards. The numbering runs 1 to 46, 50 to 62 and 64 to 84, 80 fields in total,
 * split by blank lines into six groups.
 */
package emo.resource.format;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface ShortcutKeyStrings {

	/**
	 * First and longest run: shortcutKey1 to shortcutKey46, 46 contiguous entries. If any single
	 * lookup in the interface throws, initialization fails and none of the 80 fields can be read.
	 */
	String shortcutKey1 = MainApp.getResourceString(R.string.a0000_key1);
	String shortcutKey2 = MainApp.getResourceString(R.string.a0000_key2);
	String shortcutKey3 = MainApp.getResourceString(R.string.a0000_key3);
	String shortcutKey4 = MainApp.getResourceString(R.string.a0000_key4);
	String shortcutKey5 = MainApp.getResourceString(R.string.a0000_key5);
	String shortcutKey6 = MainApp.getResourceString(R.string.a0000_key6);
	String shortcutKey7 = MainApp.getResourceString(R.string.a0000_key7);
	String shortcutKey8 = MainApp.getResourceString(R.string.a0000_key8);
	String shortcutKey9 = MainApp.getResourceString(R.string.a0000_key9);
	String shortcutKey10 = MainApp.getResourceString(R.string.a0000_key10);
	String shortcutKey11 = MainApp.getResourceString(R.string.a0000_key11);
	String shortcutKey12 = MainApp.getResourceString(R.string.a0000_key12);
	String shortcutKey13 = MainApp.getResourceString(R.string.a0000_key13);
	String shortcutKey14 = MainApp.getResourceString(R.string.a0000_key14);
	String shortcutKey15 = MainApp.getResourceString(R.string.a0000_key15);
	String shortcutKey16 = MainApp.getResourceString(R.string.a0000_key16);
	String shortcutKey17 = MainApp.getResourceString(R.string.a0000_key17);
	String shortcutKey18 = MainApp.getResourceString(R.string.a0000_key18);
	String shortcutKey19 = MainApp.getResourceString(R.string.a0000_key19);
	String shortcutKey20 = MainApp.getResourceString(R.string.a0000_key20);
	String shortcutKey21 = MainApp.getResourceString(R.string.a0000_key21);
	String shortcutKey22 = MainApp.getResourceString(R.string.a0000_key22);
	String shortcutKey23 = MainApp.getResourceString(R.string.a0000_key23);
	String shortcutKey24 = MainApp.getResourceString(R.string.a0000_key24);
	/**
	 * The name-to-key rule holds throughout. For example, shortcutKey25 reads a0000_key25, so
	 * renumbering a field without its key breaks the pairing.
	 */
	String shortcutKey25 = MainApp.getResourceString(R.string.a0000_key25);
	String shortcutKey26 = MainApp.getResourceString(R.string.a0000_key26);
	String shortcutKey27 = MainApp.getResourceString(R.string.a0000_key27);
	String shortcutKey28 = MainApp.getResourceString(R.string.a0000_key28);
	String shortcutKey29 = MainApp.getResourceString(R.string.a0000_key29);
	String shortcutKey30 = MainApp.getResourceString(R.string.a0000_key30);
	String shortcutKey31 = MainApp.getResourceString(R.string.a0000_key31);
	String shortcutKey32 = MainApp.getResourceString(R.string.a0000_key32);
	String shortcutKey33 = MainApp.getResourceString(R.string.a0000_key33);
	String shortcutKey34 = MainApp.getResourceString(R.string.a0000_key34);
	String shortcutKey35 = MainApp.getResourceString(R.string.a0000_key35);
	String shortcutKey36 = MainApp.getResourceString(R.string.a0000_key36);
	String shortcutKey37 = MainApp.getResourceString(R.string.a0000_key37);
	String shortcutKey38 = MainApp.getResourceString(R.string.a0000_key38);
	String shortcutKey39 = MainApp.getResourceString(R.string.a0000_key39);
	String shortcutKey40 = MainApp.getResourceString(R.string.a0000_key40);
	String shortcutKey41 = MainApp.getResourceString(R.string.a0000_key41);
	String shortcutKey42 = MainApp.getResourceString(R.string.a0000_key42);
	String shortcutKey43 = MainApp.getResourceString(R.string.a0000_key43);
	String shortcutKey44 = MainApp.getResourceString(R.string.a0000_key44);
	String shortcutKey45 = MainApp.getResourceString(R.string.a0000_key45);
	/**
	 * shortcutKey46 ends the first run, and the next declared number is 50. Numbers 47, 48 and 49
	 * have no field, so building names by counting from 1 to 84 would hit three unmatched numbers
	 * before 50.
	 */
	String shortcutKey46 = MainApp.getResourceString(R.string.a0000_key46);
	
	/**
	 * Second run, 50 to 62, thirteen contiguous entries.
	 */
	String shortcutKey50 = MainApp.getResourceString(R.string.a0000_key50);
	String shortcutKey51 = MainApp.getResourceString(R.string.a0000_key51);
	String shortcutKey52 = MainApp.getResourceString(R.string.a0000_key52);
	String shortcutKey53 = MainApp.getResourceString(R.string.a0000_key53);
	String shortcutKey54 = MainApp.getResourceString(R.string.a0000_key54);
	String shortcutKey55 = MainApp.getResourceString(R.string.a0000_key55);
	String shortcutKey56 = MainApp.getResourceString(R.string.a0000_key56);
	String shortcutKey57 = MainApp.getResourceString(R.string.a0000_key57);
	String shortcutKey58 = MainApp.getResourceString(R.string.a0000_key58);
	String shortcutKey59 = MainApp.getResourceString(R.string.a0000_key59);
	String shortcutKey60 = MainApp.getResourceString(R.string.a0000_key60);
	String shortcutKey61 = MainApp.getResourceString(R.string.a0000_key61);
	/**
	 * shortcutKey62 ends this run, and the next field is shortcutKey64, so 63 has no field.
	 */
	String shortcutKey62 = MainApp.getResourceString(R.string.a0000_key62);
	
	/**
	 * From 64 to 84 the suffixes are contiguous across the remaining four groups, 21 entries in
	 * all.
	 */
	String shortcutKey64 = MainApp.getResourceString(R.string.a0000_key64);
	String shortcutKey65 = MainApp.getResourceString(R.string.a0000_key65);
	String shortcutKey66 = MainApp.getResourceString(R.string.a0000_key66);
	String shortcutKey67 = MainApp.getResourceString(R.string.a0000_key67);
	String shortcutKey68 = MainApp.getResourceString(R.string.a0000_key68);
	
	/**
	 * The blank lines between groups have no runtime effect. This group of four, 69 to 72, is
	 * looked up in sequence with the rest.
	 */
	String shortcutKey69 = MainApp.getResourceString(R.string.a0000_key69);
	String shortcutKey70 = MainApp.getResourceString(R.string.a0000_key70);
	String shortcutKey71 = MainApp.getResourceString(R.string.a0000_key71);
	String shortcutKey72 = MainApp.getResourceString(R.string.a0000_key72);
	
	/**
	 * Ten entries, 73 to 82.
	 */
	String shortcutKey73 = MainApp.getResourceString(R.string.a0000_key73);
	String shortcutKey74 = MainApp.getResourceString(R.string.a0000_key74);
	String shortcutKey75 = MainApp.getResourceString(R.string.a0000_key75);
	String shortcutKey76 = MainApp.getResourceString(R.string.a0000_key76);
	String shortcutKey77 = MainApp.getResourceString(R.string.a0000_key77);
	String shortcutKey78 = MainApp.getResourceString(R.string.a0000_key78);
	String shortcutKey79 = MainApp.getResourceString(R.string.a0000_key79);
	String shortcutKey80 = MainApp.getResourceString(R.string.a0000_key80);
	String shortcutKey81 = MainApp.getResourceString(R.string.a0000_key81);
	String shortcutKey82 = MainApp.getResourceString(R.string.a0000_key82);
	
	String shortcutKey83 = MainApp.getResourceString(R.string.a0000_key83);
	/**
	 * shortcutKey84 is the highest number. With 47, 48, 49 and 63 skipped, the count is 84 − 4 =
	 * 80 fields.
	 */
	String shortcutKey84 = MainApp.getResourceString(R.string.a0000_key84);
}

package emo.fixeddoc.document;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The engine's fixed-layout (OFD) document: its pages, each with its size and its text objects at
 * their places, in millimetres. An OFD file is a zip: OFD.xml names the document's Document.xml,
 * which lists the pages' content files and the default page box.
 */
public class OfficeDocument {

	/** a page: its size and the texts on it */
	public static class Page {
		public final float width, height;
		public final List<Text> texts = new ArrayList<>();

		Page(float width, float height) {
			this.width = width;
			this.height = height;
		}
	}

	/** a text: where its baseline starts and its size */
	public static class Text {
		public final float x, y, size;
		public final String text;

		Text(float x, float y, float size, String text) {
			this.x = x;
			this.y = y;
			this.size = size;
			this.text = text;
		}
	}

	private final List<Page> pages = new ArrayList<>();

	public int getPageCount() {
		return pages.size();
	}

	public Page getPage(int index) {
		return pages.get(index);
	}

	/** reads the first document of an OFD file */
	public void read(File file) throws Exception {
		try (ZipFile zip = new ZipFile(file)) {
			String docPath = path("", text(xml(zip, "OFD.xml"), "DocRoot"));
			Element doc = xml(zip, docPath);
			String docDir = docPath.substring(0, docPath.lastIndexOf('/') + 1);
			float[] area = box(text(doc, "PhysicalBox"));
			NodeList list = doc.getElementsByTagNameNS("*", "Page");
			for (int i = 0; i < list.getLength(); i++) {
				Element content = xml(zip, path(docDir, ((Element) list.item(i)).getAttribute("BaseLoc")));
				String own = text(content, "PhysicalBox");
				float[] size = own == null ? area : box(own);
				Page page = new Page(size[2], size[3]);
				NodeList objects = content.getElementsByTagNameNS("*", "TextObject");
				for (int k = 0; k < objects.getLength(); k++) {
					Element object = (Element) objects.item(k);
					float[] at = box(object.getAttribute("Boundary"));
					float fontSize = Float.parseFloat(object.getAttribute("Size"));
					NodeList codes = object.getElementsByTagNameNS("*", "TextCode");
					for (int c = 0; c < codes.getLength(); c++) {
						Element code = (Element) codes.item(c);
						page.texts.add(new Text(at[0] + Float.parseFloat(code.getAttribute("X")),
								at[1] + Float.parseFloat(code.getAttribute("Y")), fontSize, code.getTextContent()));
					}
				}
				pages.add(page);
			}
		}
	}

	/** a location in the package: absolute from its root, or relative to the folder dir */
	private static String path(String dir, String location) {
		return location.startsWith("/") ? location.substring(1) : dir + location;
	}

	private static Element xml(ZipFile zip, String name) throws Exception {
		ZipEntry entry = zip.getEntry(name);
		if (entry == null) {
			throw new IOException("OFD part missing: " + name);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try (InputStream in = zip.getInputStream(entry)) {
			return factory.newDocumentBuilder().parse(in).getDocumentElement();
		}
	}

	/** the text of the first element of that name, or null */
	private static String text(Element parent, String name) {
		NodeList list = parent.getElementsByTagNameNS("*", name);
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	/** "x y width height" */
	private static float[] box(String box) {
		String[] parts = box.trim().split("\\s+");
		float[] values = new float[4];
		for (int i = 0; i < 4; i++) {
			values[i] = Float.parseFloat(parts[i]);
		}
		return values;
	}
}

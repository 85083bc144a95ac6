package emo.wp.control;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.d.n.b;
import emo.content.ContentSelectionUtil;
import emo.joint.cells.CellLocator;
import emo.joint.cells.CellSelectionUtil;
import emo.kernel.helper.table.Cell;
import emo.kernel.helper.table.Table;
import emo.kernel.interfaces.caret.Caret;
import emo.kernel.interfaces.text.AttributeSet2;
import emo.kernel.interfaces.text.Document;
import emo.kernel.interfaces.text.Paragraph;
import emo.kernel.interfaces.view.Bounds;
import emo.kernel.interfaces.view.ImageSource;
import emo.kernel.objects.ObjectContent;
import emo.kernel.objects.ObjectMediator;
import emo.kernel.objects.SolidObject;
import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.wp.embed.BreakSymbol;
import emo.wp.embed.ContextHolder;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.SelectionAdjuster;
import emo.wp.embed.SelectionChecker;
import emo.wp.funcs.bookmark.Bookmark;
import emo.wp.funcs.bookmark.BookmarkHandler;
import emo.wp.funcs.field.FieldHandler;
import emo.wp.funcs.hyperlink.HyperlinkHandler;
import emo.wp.funcs.phonetic.PhoneticHandler;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.AttributeSetter;
import emo.wp.model.WPDocument;
import emo.wp.model.WPModelUtil;

/**
 * Static helpers for indenting, hit-testing and normalising selections. A selection array holds
 * the range count at index 0, and range i (from 1) at indexes 2*i and 2*i+1.
 */
public final class AutoFormat extends TextEditSupport {

   public static void changeIndent(EditorView editor, boolean flag) {
      editor.initActiveCompoundEdit();
      editor.stopViewEvent();
      Document document = editor.getDocument();
      ObjectMediator mediator = MainApp.getInstance().getActiveMediator();
      // This exit comes after the compound edit and view-event suspension have already started.
      if(mediator == null) {
         return;
      }

      SolidObject[] objects = editor.getMediator().getSelectedObjectsAndComment(2);
      if(objects != null) {
         long[] selection = new long[4];
         TextObject[] textObjects = new TextObject[objects.length];

         for(int i = 0; i < objects.length; ++i) {
            ObjectContent content = objects[i].getObjectContent();
            // Several selected objects, non-text content or layout type 6 are indented through the
            // paragraph that anchors the shape, as a one-range collapsed selection at the shape
            // offset.
            if(objects.length != 1 || !(content instanceof TextObject) || objects[i].getLayoutType() == 6) {
               long offset = WPShapeUtil.getShapeOffset(document, objects[i]);
               selection[0] = 1L;
               selection[1] = 0L;
               selection[2] = offset;
               selection[3] = offset;
               if(flag) {
                  editor.getActionManager().increaseIndent(editor, new long[]{1L, 0L, offset, offset}, false, false);
               } else {
                  editor.getActionManager().reduceIndent(editor, new long[]{1L, 0L, offset, offset}, false, false);
               }
               continue;
            }

            textObjects[i] = (TextObject)content;
            long start = textObjects[i].getStartOffset();
            long end = textObjects[i].getEndOffset();
            // A text box with no resolvable text range stops the whole pass, including any objects
            // not yet reached.
            if(start == -1L || end == -1L) {
               return;
            }

            selection[0] = 1L;
            selection[1] = 0L;
            selection[2] = start;
            selection[3] = end;
            if(flag) {
               editor.getActionManager().increaseIndent(editor, selection, false, false);
            } else {
               editor.getActionManager().reduceIndent(editor, selection, false, false);
            }

            // The box is laid out again and its frame recalculated, because the indent changes how
            // its text wraps.
            textObjects[i].dolayout();
            mediator.getView().recalcTextBox(textObjects[i].getSolidObject(), 1);
         }
      }

      editor.startViewEvent();
      editor.fireRulerEvent();
      // The undo entry's label follows flag, so increase and reduce are recorded as separate
      // actions.
      editor.fireUndoableEditUpdate(flag?"增加缩进量":"减少缩进量");
   }

   /**
    * True only when the type-7 bookmark found at start begins exactly at start and ends exactly at
    * end. A bookmark that merely overlaps the range does not count.
    */
   public static boolean isBookmarkRange2(Document document, long start, long end) {
      BookmarkHandler handler = (BookmarkHandler)document.getHandler(0);
      Bookmark bookmark = handler.getBookmark(start, 7);
      return bookmark != null && start == bookmark.getStart(document) && end == bookmark.getEnd(document);
   }

   public static boolean isHyperlinkAt(EditorView editor, long point, ab pixel) {
      if(point < 0L) {
         return false;
      }
      // The point is moved back before any lookup, so both the paragraph check and the attribute
      // check use the adjusted position.
      long modelPoint = retreatCaretPosition(editor, point, pixel);
      Document document = editor.getDocument();
      Paragraph paragraph = TextInsertUtil.getParagraph(editor, modelPoint, true);
      if(paragraph == null) {
         return false;
      }
      if(!isPointInView(editor, modelPoint, pixel)) {
         return false;
      }
      AttributeSet2 attribute = document.getLeaf(modelPoint).getAttributes();
      AttributeSetter attributeSetter = (AttributeSetter)document.getAttributeStyleManager();
      return attributeSetter.getHyperLink(attribute) != null;
   }

   /**
    * Tests whether a model point, with its pixel position, lies inside any selected range. With
    * includeBounds false, a point exactly on a range edge only counts if the pixel is on the
    * selected side of that edge's caret.
    */
   public static boolean isPointInSelection(EditorView editor, long point, ab ptPosition, int textDirection, boolean includeBounds, boolean frontPoint) {
      long[] selection = editor.getSelectionArray();
      // Guards against a count in index 0 that claims more ranges than the array holds.
      if(selection != null && selection.length >= selection[0] * 2L + 2L && point >= 0L) {
         Document doc = editor.getDocument();
         // A textDirection of -1 means the direction is resolved here. A cell-level direction wins
         // over the header, footer or body paragraph's own direction, and a point outside any
         // paragraph falls back to 0.
         if(textDirection == -1) {
            AttributeSetter setter = (AttributeSetter)doc.getAttributeStyleManager();
            Paragraph headFootPara = null;
            int headFootType = getHeaderFooterType(point);
            if(headFootType == 1 || headFootType == 2) {
               headFootPara = headFootType == 1?doc.getHeader(point):doc.getFooter(point);
            }

            Paragraph paragraph = TextInsertUtil.getParagraph(editor, point, true);
            if(headFootPara != null) {
               byte direction = CellSelectionUtil.getTextDirection(editor, point);
               if(direction != -1) {
                  textDirection = direction;
               } else {
                  textDirection = setter.getTextDirection(headFootPara);
               }
            } else if(paragraph != null) {
               byte direction = CellSelectionUtil.getTextDirection(editor, point);
               if(direction != -1) {
                  textDirection = direction;
               } else {
                  textDirection = setter.getTextDirection(paragraph);
               }
            } else {
               textDirection = 0;
            }

            // Component types 1 and 2 are always treated as direction 0.
            if(editor.getComponentType() == 1 || editor.getComponentType() == 2) {
               textDirection = 0;
            }
         }

         b pxPosition = new b();
         int endPointOffset = 1;

         while(endPointOffset <= (int)selection[0]) {
            int offset = endPointOffset * 2;
            long startPoint = selection[offset];
            long endPoint = selection[offset + 1];
            // nextStartPoint is -1 for the last range. Edge checks skip an end that equals the
            // next range's start, so adjacent ranges behave as one span.
            long nextStartPoint = -1L;
            ++endPointOffset;
            if(endPointOffset <= (int)selection[0]) {
               nextStartPoint = selection[endPointOffset * 2];
            }

            if(point >= startPoint && point <= endPoint) {
               if(!includeBounds && (point == endPoint || point == startPoint)) {
                  ad startCaretBounds = editor.modelToView(startPoint, false);
                  ad endCaretBounds = editor.modelToView(endPoint, true);
                  if(ptPosition == null || endCaretBounds == null || startCaretBounds == null) {
                     return false;
                  }

                  // In view mode 25 any edge hit counts as inside, with no pixel tests.
                  if(editor.getViewState().getMVInfo().getViewMode() == 25) {
                     return true;
                  }

                  long checkPoint;
                  if(TextInsertUtil.hasTable(doc)) {
                     // With frontPoint the cell lookup uses the character before the point.
                     checkPoint = frontPoint?point - 1L:point;
                     Table table = CellLocator.findTable(checkPoint, doc);
                     if(table != null) {
                        Cell cell = table.getCell(checkPoint, doc);
                        if(cell != null) {
                           long cellStart = cell.getStartOffset();
                           // When the range covers the whole cell, the hit is decided by the
                           // cell's object bounds rather than by caret edges.
                           if(endPoint >= cell.getEndOffset() && startPoint <= cellStart) {
                              // cachedBounds is shared across calls, so it is zeroed before reuse
                              // to drop the previous result.
                              if(cachedBounds == null) {
                                 cachedBounds = new Bounds();
                              } else {
                                 cachedBounds.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
                              }

                              pxPosition.a(ptPosition.a, ptPosition.b);
                              cachedBounds = getObjectBounds(editor, cachedBounds, true, pxPosition, checkPoint);
                              if(cachedBounds != null && cachedBounds.contains(ptPosition.a, ptPosition.b)) {
                                 return true;
                              }
                           }
                        }
                     }
                  } else {
                     checkPoint = point;
                  }

                  if(textDirection != 0 && textDirection != 4) {
                     if(textDirection != 1 && textDirection != 3) {
                        if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.b <= endCaretBounds.b) {
                           return false;
                        }

                        if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.a > endCaretBounds.a + endCaretBounds.c) {
                           return false;
                        }

                        if(checkPoint == startPoint && (ptPosition.b > startCaretBounds.b || ptPosition.b < endCaretBounds.b)) {
                           return false;
                        }

                        if(checkPoint == startPoint && ptPosition.a < startCaretBounds.a) {
                           return false;
                        }
                     } else {
                        if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.b >= endCaretBounds.b - 1) {
                           return false;
                        }

                        if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.a <= endCaretBounds.a) {
                           return false;
                        }

                        if(checkPoint == startPoint && (ptPosition.b < startCaretBounds.b || ptPosition.b > endCaretBounds.b)) {
                           return false;
                        }

                        if(checkPoint == startPoint && ptPosition.a > startCaretBounds.a + startCaretBounds.c) {
                           return false;
                        }
                     }
                  } else {
                     // Horizontal text. The caret bounds are stretched by the insets of the
                     // enclosing break symbol's parent when the symbol is its first or last child,
                     // so clicks in those margins still match.
                     boolean dy = editor.getViewState().getMVInfo().isPaged();
                     float scale = editor.getZoom();
                     BreakSymbol breakChar = LayoutUtil.findBreakSymbol(editor, point, ptPosition.a, ptPosition.b, dy, scale);
                     float topX = 0.0F;
                     float bottomX = 0.0F;
                     if(breakChar != null && breakChar.getParent() != null) {
                        ImageSource parent = breakChar.getParent();
                        if(parent != null) {
                           if(parent.getChildView() == breakChar) {
                              topX = parent.getTopInset();
                           }

                           if(parent.getLastChild() == breakChar) {
                              bottomX = parent.getBottomInset();
                           }
                        }
                     }

                     endCaretBounds.b = (int)((float)endCaretBounds.b - topX);
                     endCaretBounds.d = (int)((float)endCaretBounds.d + (topX + bottomX));
                     startCaretBounds.b = (int)((float)startCaretBounds.b - topX);
                     startCaretBounds.d = (int)((float)startCaretBounds.d + (topX + bottomX));
                     if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.a >= endCaretBounds.a - 1) {
                        return false;
                     }

                     if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.b >= endCaretBounds.b + endCaretBounds.d) {
                        return false;
                     }

                     // On the start edge the pixel must not lie left of the start caret. When
                     // start and end share a line, it must also not lie past the end caret.
                     if(checkPoint == startPoint && (ptPosition.a < startCaretBounds.a || startCaretBounds.b == endCaretBounds.b && ptPosition.a > endCaretBounds.a)) {
                        return false;
                     }

                     if(checkPoint == startPoint && ptPosition.b < startCaretBounds.b) {
                        return false;
                     }

                     ad bounds = editor.modelToView(checkPoint, false);
                     if(bounds != null) {
                        bounds.b = (int)((float)bounds.b - topX);
                        bounds.d = (int)((float)bounds.d + (topX + bottomX));
                        // Allows 5 pixels below the line at checkPoint before the point counts as
                        // outside.
                        if(bounds.b + bounds.d + 5 < ptPosition.b) {
                           return false;
                        }
                     }
                  }
               }

               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Keeps the header of getSelectionArray2 (count and index 1) and overwrites entries from index
    * 2 with the given values. For example, {1,0,5,9} merged with {3,7} gives {1,0,3,7}. selection
    * must be at most two entries shorter than the original, or the copy overflows.
    */
   public static long[] mergeSelectionArray(EditorView editor, long[] selection) {
      long[] originSelection = editor.getSelectionArray2();
      long[] newArray = new long[originSelection.length];
      System.arraycopy(originSelection, 0, newArray, 0, newArray.length);

      for(int i = 0; i < selection.length; ++i) {
         newArray[2 + i] = selection[i];
      }

      return newArray;
   }

   /**
    * Here selection is a start/end pair at indexes 0 and 1, not the counted layout. Each step may
    * replace the array, so later steps see the earlier adjustments. The order matters, with
    * SelectionAdjuster last.
    */
   public static long[] normalizeSelection(EditorView editor, long[] selection, boolean trimPostfix) {
      Document doc = editor.getDocument();
      if(isTextComponent(editor.getComponentType())) {
         long head = selection[1];
         long end = TextInsertUtil.getRangeEnd(doc, head);
         // In a text component, a head at or past the range end is pulled back to end - 1.
         if(head >= end) {
            selection[1] = end - 1L;
         }
      }

      if(!isFieldComponent(editor.getComponentType())) {
         HyperlinkHandler hyperlinkHandler = (HyperlinkHandler)doc.getHandler(18);
         if(hyperlinkHandler.isAdjust(selection[0], selection[1])) {
            selection = hyperlinkHandler.resetHLDotMark(editor, selection);
            // The highlighter is marked dirty because the hyperlink reset may have moved the
            // selection.
            editor.getHighlighter().setDirty(true);
         }
      }

      long start = selection[0];
      long last = selection[1];
      long areaStart = WPModelUtil.getAreaStart(doc, start);
      int length = doc.getLength(start);
      // A pinyin-carrying leaf only triggers the phonetic reset when the end is not the area's
      // end. For example, an area starting at 10 with length 5 ending at 15 is left alone.
      if(areaStart + (long)length != last) {
         AttributeSet2 rawLeafAs = doc.getLeaf(last).getAttributes();
         AttributeSetter asm = (AttributeSetter)doc.getAttributeStyleManager();
         if(asm.getPinYin(rawLeafAs) != null) {
            PhoneticHandler h = (PhoneticHandler)doc.getHandler(6);
            selection = h.resetDotMark(selection);
         }
      }

      if(trimPostfix) {
         FieldHandler actionlistener = (FieldHandler)doc.getHandler(4);
         selection = actionlistener.getSuitedSelection(editor, selection);
      }

      if(TextEditSupport.isSpecialContentType(doc.getContentType())) {
         selection = ContentSelectionUtil.adjustSelection(editor, selection);
      }

      SelectionChecker.check(editor, selection);
      long[] trimmed = trimSelectionNewline(editor, ControlUtil.adjustSelection(editor, CellSelectionUtil.adjustCellSelection(editor, selection)));
      Caret caret = editor.getCaret();
      // The adjuster's state is reset before each use. The caret's direction decides which side
      // the adjustment favours.
      SelectionAdjuster.initialize();
      return SelectionAdjuster.adjust(editor, trimmed, caret.isBackward());
   }

   // Tells which selection handle the point hits: 0 for none, otherwise 1 or 2.
   public static int hitTestSelection(EditorView editor, long point, ab ptPosition, int textDirection, boolean includeBounds, boolean frontPoint) {
      // Uses the same counted array layout, direction resolution and table handling as
      // isPointInSelection. Only the first range that yields a hit decides the result.
      long[] selection = editor.getSelectionArray();
      if(selection != null && selection.length >= selection[0] * 2L + 2L && point >= 0L) {
         Document doc = editor.getDocument();
         if(textDirection == -1) {
            AttributeSetter setter = (AttributeSetter)doc.getAttributeStyleManager();
            Paragraph headFootPara = null;
            int headFootType = getHeaderFooterType(point);
            if(headFootType == 1 || headFootType == 2) {
               headFootPara = headFootType == 1?doc.getHeader(point):doc.getFooter(point);
            }

            Paragraph paragraph = TextInsertUtil.getParagraph(editor, point, true);
            if(headFootPara != null) {
               byte direction = CellSelectionUtil.getTextDirection(editor, point);
               if(direction != -1) {
                  textDirection = direction;
               } else {
                  textDirection = setter.getTextDirection(headFootPara);
               }
            } else if(paragraph != null) {
               byte direction = CellSelectionUtil.getTextDirection(editor, point);
               if(direction != -1) {
                  textDirection = direction;
               } else {
                  textDirection = setter.getTextDirection(paragraph);
               }
            } else {
               textDirection = 0;
            }

            if(editor.getComponentType() == 1 || editor.getComponentType() == 2) {
               textDirection = 0;
            }
         }

         b pxPosition = new b();
         // The root view's bounds are in model units, so they are scaled by the zoom to compare
         // with pixel positions.
         float scale = editor.getZoom();

         for(int i = 1; i <= (int)selection[0]; ++i) {
            int offset = i * 2;
            long startPoint = selection[offset];
            long endPoint = selection[offset + 1];
            Bounds tempBounds = ContextHolder.getTempBounds();
            b caretPx = editor.getCaret().getPixelPoint();
            b caretPoint = new b(caretPx.a, caretPx.b);
            Bounds startBounds = editor.getUI().getRootView().modelToBounds(startPoint, false, caretPoint, tempBounds);
            ad startCaretBounds = new ad((int)(startBounds.x * scale), (int)(startBounds.y * scale), (int)(startBounds.width * scale), (int)(startBounds.height * scale));
            // startBounds is reused as the scratch for the end bounds. startCaretBounds must be
            // built before it is zeroed.
            startBounds.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
            Bounds endBounds = editor.getUI().getRootView().modelToBounds(endPoint, true, caretPoint, startBounds);
            ad endCaretBounds = new ad((int)(endBounds.x * scale), (int)(endBounds.y * scale), (int)(endBounds.width * scale), (int)(endBounds.height * scale));
            // This check runs inside the loop, after bounds are computed, so a null position
            // returns 0 on the first range.
            if(ptPosition == null) {
               return 0;
            }

            // View mode 25 always reports the start handle.
            if(editor.getViewState().getMVInfo().getViewMode() == 25) {
               return 1;
            }

            if(doc instanceof WPDocument && TextInsertUtil.hasTable(doc)) {
               long checkPoint = frontPoint?point - 1L:point;
               Table table = CellLocator.findTable(checkPoint, doc);
               if(table != null) {
                  Cell cell = table.getCell(checkPoint, doc);
                  if(cell != null) {
                     long cellStart = cell.getStartOffset();
                     if(endPoint >= cell.getEndOffset() && startPoint <= cellStart) {
                        if(cachedBounds == null) {
                           cachedBounds = new Bounds();
                        } else {
                           cachedBounds.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
                        }

                        pxPosition.a(ptPosition.a, ptPosition.b);
                        cachedBounds = getObjectBounds(editor, cachedBounds, true, pxPosition, checkPoint);
                        if(cachedBounds != null && cachedBounds.contains(ptPosition.a, ptPosition.b)) {
                           // For a fully selected cell, the end handle is a 60-pixel-wide box
                           // centred on the cell's right edge and the start handle one on its left
                           // edge. Each reaches 5 pixels beyond the cell at top and bottom. The
                           // end handle is tested first, so it wins where the two overlap.
                           ad handleBounds = new ad((int)(cachedBounds.x + cachedBounds.width) - 30, (int)cachedBounds.y - 5, 60, (int)cachedBounds.height + 10);
                           if(handleBounds.b(ptPosition)) {
                              return 2;
                           }

                           handleBounds.a((int)cachedBounds.x - 30, (int)cachedBounds.y - 5, 60, (int)cachedBounds.height + 10);
                           if(handleBounds.b(ptPosition)) {
                              return 1;
                           }
                        }
                     }
                  }
               }
            }

            if(textDirection != 0 && textDirection != 4) {
               if(textDirection != 1 && textDirection != 3) {
                  // Non-horizontal directions other than 1 and 3 widen the caret bounds' x and
                  // width by the break symbol insets, and place the handle box 20 pixels above the
                  // caret with a height of 30.
                  boolean dy = editor.getViewState().getMVInfo().isPaged();
                  BreakSymbol breakChar = LayoutUtil.findBreakSymbol(editor, point, ptPosition.a, ptPosition.b, dy, scale);
                  float topX = 0.0F;
                  float bottomX = 0.0F;
                  if(breakChar != null && breakChar.getParent() != null) {
                     ImageSource parent = breakChar.getParent();
                     if(parent != null) {
                        if(parent.getChildView() == breakChar) {
                           topX = parent.getTopInset();
                        }

                        if(parent.getLastChild() == breakChar) {
                           bottomX = parent.getBottomInset();
                        }
                     }
                  }

                  endCaretBounds.a = (int)((float)endCaretBounds.a - topX);
                  endCaretBounds.c = (int)((float)endCaretBounds.c + (topX + bottomX));
                  startCaretBounds.a = (int)((float)startCaretBounds.a - topX);
                  startCaretBounds.c = (int)((float)startCaretBounds.c + (topX + bottomX));
                  ad handleBounds = new ad(endCaretBounds.a, endCaretBounds.b - 20, endCaretBounds.a, 30);
                  if(handleBounds.b(ptPosition)) {
                     return 2;
                  }

                  handleBounds.a(startCaretBounds.a, startCaretBounds.b - 20, startCaretBounds.c, 30);
                  if(handleBounds.b(ptPosition)) {
                     return 1;
                  }
               } else {
                  // Directions 1 and 3 use a 40-pixel-high box. The start box here sits 10 pixels
                  // above the caret instead of 20.
                  boolean dy = editor.getViewState().getMVInfo().isPaged();
                  BreakSymbol breakChar = LayoutUtil.findBreakSymbol(editor, point, ptPosition.a, ptPosition.b, dy, scale);
                  float topX = 0.0F;
                  float bottomX = 0.0F;
                  if(breakChar != null && breakChar.getParent() != null) {
                     ImageSource parent = breakChar.getParent();
                     if(parent != null) {
                        if(parent.getChildView() == breakChar) {
                           topX = parent.getTopInset();
                        }

                        if(parent.getLastChild() == breakChar) {
                           bottomX = parent.getBottomInset();
                        }
                     }
                  }

                  endCaretBounds.a = (int)((float)endCaretBounds.a - topX);
                  endCaretBounds.c = (int)((float)endCaretBounds.c + (topX + bottomX));
                  startCaretBounds.a = (int)((float)startCaretBounds.a - topX);
                  startCaretBounds.c = (int)((float)startCaretBounds.c + (topX + bottomX));
                  ad handleBounds = new ad(endCaretBounds.a, endCaretBounds.b - 20, endCaretBounds.a, 40);
                  if(handleBounds.b(ptPosition)) {
                     return 2;
                  }

                  handleBounds.a(startCaretBounds.a, startCaretBounds.b - 10, startCaretBounds.c, 40);
                  if(handleBounds.b(ptPosition)) {
                     return 2;
                  }
               }
            } else {
               boolean dy = editor.getViewState().getMVInfo().isPaged();
               float topX = 0.0F;
               float bottomX = 0.0F;
               // Object components skip the break symbol lookup, so their caret bounds are not
               // stretched.
               if(!isObjectComponent(editor.getComponentType())) {
                  BreakSymbol breakChar = LayoutUtil.findBreakSymbol(editor, point, ptPosition.a, ptPosition.b, dy, scale);
                  if(breakChar != null && breakChar.getParent() != null) {
                     ImageSource parent = breakChar.getParent();
                     if(parent != null) {
                        if(parent.getChildView() == breakChar) {
                           topX = parent.getTopInset();
                        }

                        if(parent.getLastChild() == breakChar) {
                           bottomX = parent.getBottomInset();
                        }
                     }
                  }
               }

               endCaretBounds.b = (int)((float)endCaretBounds.b - topX);
               endCaretBounds.d = (int)((float)endCaretBounds.d + (topX + bottomX));
               startCaretBounds.b = (int)((float)startCaretBounds.b - topX);
               startCaretBounds.d = (int)((float)startCaretBounds.d + (topX + bottomX));
               // Horizontal handles are 60 pixels wide, centred on the caret x, and reach 5 pixels
               // past the caret top and bottom. For example, an end caret at x=100, y=200 with
               // height 20 gives a box from x 70 to 130 and y 195 to 225.
               ad handleBounds = new ad(endCaretBounds.a - 30, endCaretBounds.b - 5, 60, endCaretBounds.d + 10);
               if(handleBounds.b(ptPosition)) {
                  return 2;
               }

               handleBounds.a(startCaretBounds.a - 30, startCaretBounds.b - 5, 60, startCaretBounds.d + 10);
               if(handleBounds.b(ptPosition)) {
                  return 1;
               }
            }
         }

         return 0;
      } else {
         return 0;
      }
   }

   // Keeps only the high 32 bits of the value.
   public static long clearLowWord(long value) {
      // For example, 0x0000000500000007 becomes 0x0000000500000000. The low word is cleared and
      // the sign bit is kept.
      return value & -4294967296L;
   }

   public static void updateSelectionRange(EditorView editor, long start, long end, boolean retainCaretPos) {
      Caret caret = editor.getCaret();
      // The current caret mark is passed on with the new range.
      setCaretPosition(editor, caret.getMark(), start, end, retainCaretPos);
   }
}

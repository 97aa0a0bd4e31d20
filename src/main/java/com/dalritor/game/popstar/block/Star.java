/*
 * Holds one colored cell as two SpriteActors, a normal and a selected image, with the selected
 * flag saying which one is in play. The normal image's listener reports the cell to
 * GameScreen.onBlockTapped, the selected image's listener calls removeSelectedBlocks. layout
 * starts the drop-in, animateFall and slideToPlace move the star after its row or column changes,
 * and commit passes the current image to board.b and hands a Burst to callback.
 */
package com.dalritor.game.popstar.block;

import com.badlogic.gdx.d.a.a.d;
import com.badlogic.gdx.graphics.g2d.ad;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.game.GemColor;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.widget.ScaledActor;
import com.dalritor.game.widget.SpriteActor;

public class Star {
    /**
     * Decides which image commit and animateFall act on; only the two swap methods change it.
     */
    boolean selected = false;
    ScaledActor board;
    // 坐标
    int row;
    int column;
    GemColor color;
    SpriteActor normalImage; // 平常状态的石子
    SpriteActor selectedImage;// 选中风态的石子
    /**
     * callback receives the Burst built by commit; finishCallback is called with null through
     * CompleteListener.
     */
    Callback callback;
    Callback finishCallback;

    public Star(ScaledActor board, int row, int column, GemColor color) {
        this.board = board;
        this.row = row;
        this.column = column;
        this.color = color;
        switch (color) {
            case BLUE:
                normalImage = new SpriteActor(new ad(Assets.getInstance().blueSprite));
                selectedImage = new SpriteActor(new ad(Assets.getInstance().blueActive));
                break;
            case GREEN:
                normalImage = new SpriteActor(new ad(Assets.getInstance().greenSprite));
                selectedImage = new SpriteActor(new ad(Assets.getInstance().greenActive));
                break;
            case PINK:
                normalImage = new SpriteActor(new ad(Assets.getInstance().pinkSprite));
                selectedImage = new SpriteActor(new ad(Assets.getInstance().pinkActive));
                break;
            case RED:
                normalImage = new SpriteActor(new ad(Assets.getInstance().redSprite));
                selectedImage = new SpriteActor(new ad(Assets.getInstance().redActive));
                break;
            case YELLOW:
                normalImage = new SpriteActor(new ad(Assets.getInstance().yellowSprite));
                selectedImage = new SpriteActor(new ad(Assets.getInstance().yellowActive));
                break;
        }

        this.normalImage.setListener(new ActivateListener(this));
        this.selectedImage.setListener(new DeactivateListener(this));
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * 设置消除时接收爆炸效果的回调
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Without a callback the Burst is still built and its particles still add their sprites to
     * board, but nothing here updates it.
     */
    public void commit() {
        // from stage
        if (!selected) {
            board.b(normalImage);
        } else {
            board.b(selectedImage);
        }
        Burst burst = new Burst(color, row, column, board);
        if (callback != null) {
            callback.onComplete(burst);
        }
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setFinishCallback(Callback callback) {
        // 添加回调
        this.finishCallback = callback;
    }

    public void layout() {
        // 每个石头的坐标值
        this.normalImage.e_3 = 1 + column * 48;
        // 起始位置在屏幕上方，奇数列更高一些
        if (column % 2 != 0) {
            this.normalImage.f = row * 100 + 800 + 50;
        } else {
            this.normalImage.f = row * 100 + 800;
        }
        this.board.addScaled(normalImage);
        this.normalImage.a(VectorFactory.createScaled(1 + column * 48, 1 + row * 48, 0.5f + (row * 0.1f) + (column * 0.1f))
                .a(new CompleteListener(this)));
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public GemColor getColor() {
        return color;
    }

    /**
     * Builds an action from the current image's position plus 5·scaleY, and its listener then
     * targets (1 + row·48)·scaleY; call setRow first, since row is read only then. With row 4 and
     * scaleY 1 the final y is 193.
     */
    public void animateFall() {
        // 动画下落
        if (!selected) {
            this.normalImage.a(d.a(this.normalImage.e_3, this.normalImage.f
                    + (ScreenScale.scaleY * 5), 0.2f).a(new FallListener(this)));
        } else {
            this.selectedImage.a(d.a(this.selectedImage.e_3, this.selectedImage.f
                    + (ScreenScale.scaleY * 5), 0.15f).a(new SlideListener(this)));
        }
    }

    /**
     * Like layout, the target is the cell's position times scaleX and scaleY.
     */
    public void slideToPlace() {
        // 移动到所在行列的位置
        this.normalImage.a(d.a((1 + column * 48) * ScreenScale.scaleX, (1 + row * 48) * ScreenScale.scaleY, 0.3f));
    }

    /**
     * Position comes from the current row and column, so setRow and setColumn must already be up
     * to date.
     */
    public void swapToSelected() {
        // 切换为选中状态的图片
        this.board.b(normalImage);
        this.selectedImage.e_3 = 1 + column * 48;
        this.selectedImage.f = 1 + row * 48;
        this.board.addScaled(selectedImage);
        this.selected = true;
    }

    /**
     * normalImage goes back through board.a rather than addScaled and keeps whatever position it
     * last had.
     */
    public void swapToNormal() {
        // 切换回平常状态的图片
        this.board.b(selectedImage);
        this.board.a(normalImage);
        this.selected = false;
    }


}
